package com.intellij.rt.jasper2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.jasper.JasperException;
import org.apache.jasper.JspC;
import org.apache.jasper.JspCompilationContext;
import org.apache.jasper.compiler.ErrorDispatcher;
import org.apache.jasper.compiler.ErrorHandler;
import org.apache.jasper.compiler.JDTCompiler;
import org.apache.jasper.compiler.JavacErrorDetail;
import org.apache.jasper.compiler.SmapStratum;

/**
 * Validates JSP files with Jasper in its own JVM. The arguments are JspC options
 * (-source, -target, -d, -mapped, -compile, -uriroot, -p). Standard input holds absolute JSP paths,
 * one a line, in UTF-8; empty lines are skipped. For each page standard output gets, in UTF-8:
 * <pre>
 * VALIDATING, path
 * then either
 * VALIDATE-SUCCESS, path, absolute class file path, number of included files, each included file
 *   as a path under the web root starting with "/"
 * or, once per problem,
 * VALIDATE-ERROR, file, line, column (-1 when unknown), message lines, END-MESSAGE
 * </pre>
 * Everything else goes to standard error. Problems in pages do not change the exit code; only a
 * failure of the runner itself exits with 1.
 */
public class Jasper2Runner extends JspC {
  public static void main(String[] args) {
    try {
      PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
      // Jasper's servlet context logs to System.out, which must carry nothing but the results.
      System.setOut(System.err);

      Jasper2Runner runner = new Jasper2Runner();
      runner.setArgs(args);
      runner.loader = runner.initClassLoader();
      runner.initServletContext(runner.loader);
      Thread.currentThread().setContextClassLoader(runner.loader);

      LineReader reader = new LineReader(System.in);
      String path;
      while ((path = reader.getNextLine()) != null) {
        if (!path.isEmpty()) {
          runner.validate(path, out);
        }
      }
      out.flush();
    }
    catch (Throwable e) {
      e.printStackTrace();
      System.exit(1);
    }
  }

  @Override
  public String getCompilerClassName() {
    return ValidatingCompiler.class.getName();
  }

  private void validate(String path, PrintStream out) {
    out.println("VALIDATING");
    out.println(path);
    try {
      // Jasper names a page by its path under the web root, e.g. "/WEB-INF/a.jsp".
      Path file = Paths.get(path).toRealPath();
      String uri = "/" + Paths.get(uriRoot).toRealPath().relativize(file).toString().replace(File.separatorChar, '/');
      JspCompilationContext compilationContext = new JspCompilationContext(uri, this, context, null, rctxt);
      if (targetPackage != null) {
        compilationContext.setBasePackageName(targetPackage);
      }
      compilationContext.setClassLoader(loader);
      compilationContext.setClassPath(classPath);
      ValidatingCompiler compiler = (ValidatingCompiler)compilationContext.createCompiler();
      // Not JspC mode, so problems name their files by path under the web root instead of by URL.
      compiler.compile(true, false);

      out.println("VALIDATE-SUCCESS");
      out.println(path);
      out.println(new File(compilationContext.getClassFileName()).getAbsolutePath());
      out.println(compiler.myIncludedFiles.size());
      for (String includedFile : compiler.myIncludedFiles) {
        out.println(includedFile);
      }
    }
    catch (Exception e) {
      ProblemException problem = findProblem(e);
      if (problem == null) {
        e.printStackTrace();
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        problem = new ProblemException(null, -1, -1, message, e);
      }
      printProblem(out, path, problem);
      for (Throwable other : problem.getSuppressed()) {
        printProblem(out, path, (ProblemException)other);
      }
    }
  }

  private static ProblemException findProblem(Throwable e) {
    for (Throwable cause = e; cause != null; cause = cause.getCause()) {
      if (cause instanceof ProblemException) {
        return (ProblemException)cause;
      }
    }
    return null;
  }

  private static void printProblem(PrintStream out, String path, ProblemException problem) {
    out.println("VALIDATE-ERROR");
    out.println(problem.myFile != null ? problem.myFile : path);
    out.println(problem.myLine);
    out.println(problem.myColumn);
    // Jasper's own messages come with XML entities escaped already; the validator unescapes them.
    out.println(String.valueOf(problem.getMessage()).trim());
    out.println("END-MESSAGE");
  }

  /**
   * The Jasper compiler used for every page and tag file: it reports problems with their position
   * and keeps the web app files the page depends on.
   */
  public static class ValidatingCompiler extends JDTCompiler {
    private final List<String> myIncludedFiles = new ArrayList<>();

    @Override
    protected Map<String, SmapStratum> generateJava() throws Exception {
      // compile() makes a new dispatcher, which has no setter for its error handler.
      Field handler = ErrorDispatcher.class.getDeclaredField("errHandler");
      handler.setAccessible(true);
      handler.set(errDispatcher, new ProblemHandler());

      Map<String, SmapStratum> smaps = super.generateJava();
      // Page info is dropped when compile() ends, so the dependencies are copied now. Tag library
      // jars and files outside the web app are left out.
      for (String dependant : pageInfo.getDependants().keySet()) {
        if (dependant.startsWith("/") && !dependant.endsWith(".jar")) {
          myIncludedFiles.add(dependant);
        }
      }
      return smaps;
    }
  }

  /**
   * Turns each problem into a ProblemException, which ends the compilation. Several javac problems
   * travel as suppressed exceptions of the first one.
   */
  private static class ProblemHandler implements ErrorHandler {
    @Override
    public void jspError(String fileName, int line, int column, String message, Exception exception) throws JasperException {
      // Jasper counts columns from 1 on the first line of a file but from 0 on the lines after it.
      if (line > 1 && column >= 0) {
        column++;
      }
      throw new ProblemException(fileName, line, column, message, exception);
    }

    @Override
    public void jspError(String message, Exception exception) throws JasperException {
      throw new ProblemException(null, -1, -1, message, exception);
    }

    @Override
    public void javacError(JavacErrorDetail[] details) throws JasperException {
      ProblemException first = new ProblemException(details[0].getJspFileName(), details[0].getJspBeginLineNumber(), -1,
                                                    details[0].getErrorMessage(), null);
      for (int i = 1; i < details.length; i++) {
        first.addSuppressed(new ProblemException(details[i].getJspFileName(), details[i].getJspBeginLineNumber(), -1,
                                                 details[i].getErrorMessage(), null));
      }
      throw first;
    }

    @Override
    public void javacError(String message, Exception exception) throws JasperException {
      throw new ProblemException(null, -1, -1, message, exception);
    }
  }

  /** A problem in a page; the file is null when Jasper does not name one. */
  private static class ProblemException extends JasperException {
    private final String myFile;
    private final int myLine;
    private final int myColumn;

    ProblemException(String file, int line, int column, String message, Exception cause) {
      super(message, cause);
      myFile = file;
      myLine = line;
      myColumn = column;
    }
  }
}
