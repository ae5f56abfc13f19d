/*
 * Validates the JSP pages of a web artifact's output directory incrementally, by running Jasper in
 * a separate JVM process. build queues the dirty files and any previously validated page whose
 * recorded dependency timestamps changed, then drops pages whose mapped source paths are excluded
 * from validation. It then assembles the classpath, VM options and Jasper arguments. runJasper
 * writes the file list to the child's stdin while OutputParser parses its stdout on a pooled
 * thread and ParsingErrorThread drains stderr into the debug log. After a zero exit code, queued
 * errors are reported and each successfully validated page's dependency paths and timestamps are
 * stored, which the next build's staleness scan reads.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.io.FileFilters;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.rt.jasper2.LineReader;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.MultiMap;
import com.intellij.util.lang.JavaVersion;

import gnu.trove.THashSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.builders.BuildOutputConsumer;
import org.jetbrains.jps.builders.DirtyFilesHolder;
import org.jetbrains.jps.builders.FileProcessor;
import org.jetbrains.jps.builders.artifacts.impl.ArtifactOutToSourceStorageProvider;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.incremental.ExternalProcessUtil;
import org.jetbrains.jps.incremental.FSOperations;
import org.jetbrains.jps.incremental.TargetBuilder;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTarget;
import org.jetbrains.jps.incremental.artifacts.ArtifactOutputToSourceMapping;
import org.jetbrains.jps.incremental.artifacts.impl.JpsArtifactUtil;
import org.jetbrains.jps.incremental.messages.BuildMessage;
import org.jetbrains.jps.incremental.messages.CompilerMessage;
import org.jetbrains.jps.incremental.messages.ProgressMessage;
import org.jetbrains.jps.incremental.storage.BuildDataManager;
import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.java.JpsJavaDependencyExtension;
import org.jetbrains.jps.model.java.JpsJavaDependencyScope;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.java.JpsJavaSdkType;
import org.jetbrains.jps.model.java.LanguageLevel;
import org.jetbrains.jps.model.java.compiler.JpsCompilerExcludes;
import org.jetbrains.jps.model.java.compiler.JpsJavaCompilerConfiguration;
import org.jetbrains.jps.model.library.JpsTypedLibrary;
import org.jetbrains.jps.model.library.sdk.JpsSdk;
import org.jetbrains.jps.model.library.sdk.JpsSdkReference;
import org.jetbrains.jps.model.module.JpsDependencyElement;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleSourceDependency;
import org.jetbrains.jps.service.SharedThreadPool;

/**
 * Handles only JspValidationTarget, the single type passed to the superclass constructor; the two
 * public keys name builder parameters that must both be present, otherwise build does nothing.
 */
public class JasperValidator extends TargetBuilder<JspValidationRootDescriptor, JspValidationTarget> {
  private static final Logger LOG = Logger.getInstance(JasperValidator.class);
  public static final String JASPER_VERSION_KEY = "JASPER.VERSION";
  /**
   * Holds a path-separator-joined list that populateClasspath splits into the first classpath
   * entries.
   */
  public static final String JASPER_CLASSPATH = "JASPER.CLASSPATH";
  /**
   * Serves both as the presentable name and as the source of every CompilerMessage and
   * compiled-files log entry.
   */
  static final String BUILDER_NAME = "Jasper Validator";

  public JasperValidator() {
    super(Collections.singleton(JspValidationTarget.TYPE));
  }

  /**
   * Returns early without reporting anything when either Jasper parameter is missing, when nothing
   * is left after the staleness scan and excludes, or when the project JDK reference is absent or
   * does not resolve.
   */
  @Override
  public void build(@NotNull final JspValidationTarget target,
                    @NotNull DirtyFilesHolder<JspValidationRootDescriptor, JspValidationTarget> holder,
                    @NotNull BuildOutputConsumer outputConsumer,
                    @NotNull final CompileContext context) throws IOException {
    final String jasperVersion = context.getBuilderParameter(JASPER_VERSION_KEY);
    final String jasperClasspath = context.getBuilderParameter(JASPER_CLASSPATH);
    if (jasperVersion == null || jasperClasspath == null) return;

    final List<File> filesToValidate = new ArrayList<>();
    final JpsProject project = context.getProjectDescriptor().getProject();
    // Every dirty file is queued; returning true keeps the holder iterating.
    holder.processDirtyFiles(new FileProcessor<JspValidationRootDescriptor, JspValidationTarget>() {
      @Override
      public boolean apply(JspValidationTarget target, File file, JspValidationRootDescriptor root) throws IOException {
        filesToValidate.add(file);
        return true;
      }
    });

    // Per-target storage mapping each validated page's absolute path to its dependency paths and
    // timestamps; runJasper writes it after a successful run.
    JspDependenciesStorage dependenciesStorage = context.getProjectDescriptor().dataManager
      .getStorage(target, JspDependenciesStorageProvider.INSTANCE);
    // Removed files lose their stored dependency state first, so the scan below does not queue them.
    Collection<String> files = holder.getRemovedFiles(target);
    for (String file : files) {
      dependenciesStorage.remove(file);
    }
    // Walks every stored page; the set is seeded with the dirty files and compares paths with
    // FileUtil's file hashing strategy, so a page that is already queued is skipped rather than
    // queued twice.
    Iterator<String> iterator = dependenciesStorage.getKeysIterator();
    Set<File> processed = new THashSet<File>(filesToValidate, FileUtil.FILE_HASHING_STRATEGY);
    while (iterator.hasNext()) {
      String filePath = iterator.next();
      final File file = new File(filePath);
      if (!processed.add(file)) continue;

      // A stored page is queued on the first dependency whose current timestamp differs from the
      // recorded one (for example recorded 1000, now 1200); a page with no stored state is not
      // requeued by this scan.
      final List<Pair<String, Long>> state = dependenciesStorage.getState(filePath);
      if (state != null) {
        for (Pair<String, Long> pair : state) {
          long lastModified = FSOperations.lastModified(new File(pair.first));
          if (lastModified != pair.second) {
            filesToValidate.add(file);
            break;
          }
        }
      }
    }

    // Excludes are matched against the source path the artifact maps each output file to; an
    // output file with no recorded mapping is always kept.
    JpsJavaCompilerConfiguration compilerConfiguration = JpsJavaExtensionService.getInstance().getCompilerConfiguration(project);
    if (compilerConfiguration != null) {
      JpsCompilerExcludes excludes = compilerConfiguration.getValidationExcludes();
      filesToValidate.removeIf(file -> {
        String sourcePath = findSourcePath(file.getPath(), context, target.getArtifact());
        return sourcePath != null && excludes.isExcluded(new File(sourcePath));
      });
    }

    if (filesToValidate.isEmpty()) return;

    LOG.debug("Validating JSP files using Jasper " + jasperVersion);

    // Jasper's generated output goes to a jasper-output directory under this target's data root,
    // which is created if absent.
    File outputRoot = new File(context.getProjectDescriptor().dataManager.getDataPaths().getTargetDataRoot(target), "jasper-output");
    FileUtil.createDirectory(outputRoot);
    List<String> vmOptions = new ArrayList<>();
    // The child JVM heap follows the project's compiler maximum heap size in megabytes; for
    // example, 700 yields -Xmx700m.
    vmOptions.add("-Xmx" + JpsJavaExtensionService.getInstance().getOrCreateCompilerConfiguration(project).getCurrentCompilerOptions().MAXIMUM_HEAP_SIZE + "m");

    // Setting this system property makes the child JVM listen for a debugger on that port and,
    // because of suspend=y, wait for one before running.
    String debugPort = System.getProperty("intellij.jasper.validator.debug.port");
    if (debugPort != null) {
      vmOptions.add("-agentlib:jdwp=transport=dt_socket,address=" + debugPort + ",suspend=y,server=y");
    }

    List<String> classPath = populateClasspath(target, jasperClasspath);
    List<String> programParameters = new ArrayList<>();

    // When the project has no language level, the highest one is used; it determines both the
    // -source and the -target values.
    LanguageLevel languageLevel = ObjectUtils.notNull(JpsJavaExtensionService.getInstance()
    .getOrCreateProjectExtension(project).getLanguageLevel(), LanguageLevel.HIGHEST);
    String javaVersionOption = getJavaVersionForJasper(languageLevel.toJavaVersion());

    programParameters.add("-source");
    programParameters.add(javaVersionOption);
    programParameters.add("-target");
    programParameters.add(javaVersionOption);
    programParameters.add("-d");
    programParameters.add(outputRoot.getAbsolutePath());
    programParameters.add("-mapped");
    programParameters.add("-compile");
    // The artifact output directory is the URI root for Jasper and is also the base against which
    // OutputParser resolves the paths it reports.
    programParameters.add("-uriroot");
    String directoryToValidate = target.getArtifact().getOutputPath();
    programParameters.add(directoryToValidate);
    programParameters.add("-p");
    programParameters.add("jsp");

    // When the JDK reference is missing or does not resolve, the build ends silently, after the
    // output directory has already been created.
    JpsSdkReference<JpsDummyElement> jdkRef = project.getSdkReferencesTable().getSdkReference(JpsJavaSdkType.INSTANCE);
    if (jdkRef == null) return;

    JpsTypedLibrary<JpsSdk<JpsDummyElement>> jdk = jdkRef.resolve();
    if (jdk == null) return;
    // The JDK's lib/tools.jar is appended to the classpath only for Jasper version 2.0.
    if (jasperVersion.equals("2.0")) {
      classPath.add(new File(jdk.getProperties().getHomePath(), "lib/tools.jar").getAbsolutePath());
    }
    String javaExecutable = JpsJavaSdkType.getJavaExecutable(jdk.getProperties());
    List<String> commandLine =
      ExternalProcessUtil.buildJavaCommandLine(javaExecutable, "com.intellij.rt.jasper2.Jasper2Runner", Collections.emptyList(), classPath,
                                               vmOptions, programParameters, true, false);
    if (context.getLoggingManager().getProjectBuilderLogger().isEnabled()) {
      context.getLoggingManager().getProjectBuilderLogger().logCompiledFiles(filesToValidate, BUILDER_NAME, "Validating JSP files:");
    }
    // Stored dependency state changes only inside runJasper, so every early return above leaves it
    // as it was, apart from the removed entries.
    runJasper(commandLine, filesToValidate, directoryToValidate, target, context);
  }

  // Versions up to 8 use the "1.x" form
  @NotNull
  private static String getJavaVersionForJasper(JavaVersion javaVersion) {
    // For example, feature 8 gives 1.8 and feature 11 gives 11.
    return javaVersion.feature <= 8 ? "1." + javaVersion.feature : String.valueOf(javaVersion.feature);
  }

  /**
   * A nonzero exit code reports a single error and skips both the error queue and the storage
   * update; an IOException becomes an error message, and an interruption is only logged.
   */
  private void runJasper(List<String> commandLine, Collection<File> filesToValidate, String directoryToValidate, JspValidationTarget target,
                         CompileContext context) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Starting Jasper Validator: " + commandLine);
      LOG.debug(" files to process (" + filesToValidate.size() + "):");
      for (File file : filesToValidate) {
        LOG.debug(" " + file.getAbsolutePath());
      }
    }
    Future<?> parsingThreadFuture = null;
    Future<?> parsingErrorThreadFuture = null;
    try {
      Process process = new ProcessBuilder(commandLine).start();
      OutputParser outputParser = new OutputParser(process, context, target, new File(directoryToValidate));
      // Stdout and stderr are drained on pooled threads while stdin is written and waitFor blocks.
      parsingThreadFuture = SharedThreadPool.getInstance().executeOnPooledThread(outputParser);
      parsingErrorThreadFuture = SharedThreadPool.getInstance().executeOnPooledThread(new ParsingErrorThread(process));
      // The list is an empty line followed by one absolute path per line in UTF-8; closing the
      // stream in the try-with-resources gives the child end of input.
      try (OutputStream outputStream = process.getOutputStream()) {
        outputStream.write('\n');
        for (File file : filesToValidate) {
          outputStream.write(file.getAbsolutePath().getBytes(StandardCharsets.UTF_8));
          outputStream.write('\n');
        }
      }
      // waitFor returns when the child exits, but the parser may still be consuming buffered
      // output, so both futures are awaited before the results are used.
      int exitCode = process.waitFor();
      if (exitCode != 0) {
        context.processMessage(new CompilerMessage(getPresentableName(), BuildMessage.Kind.ERROR, "Jasper process finished with exit code " + exitCode));
        return;
      }

      // Failures of either reader are ignored; whatever the parser collected up to that point is
      // still processed.
      try {
        parsingThreadFuture.get();
        parsingErrorThreadFuture.get();
      }
      catch (InterruptedException | ExecutionException ignore) {
      }

      outputParser.processErrors();

      List<JspFileDependenciesData> validated = outputParser.getSuccessfullyValidated();
      JspDependenciesStorage storage = context.getProjectDescriptor().dataManager
        .getStorage(target, JspDependenciesStorageProvider.INSTANCE);
      for (JspFileDependenciesData data : validated) {

        // Pairs each dependency's absolute path with its current timestamp, which build compares
        // against on the next run.
        List<Pair<String, Long>> state = new ArrayList<>();
        for (File dependency : data.getDependencies()) {
          state.add(Pair.create(dependency.getAbsolutePath(), FSOperations.lastModified(dependency)));
        }
        storage.update(data.getJspFile().getAbsolutePath(), state);
      }
    }
    catch (IOException e) {
      LOG.info(e);
      context.processMessage(new CompilerMessage(getPresentableName(), BuildMessage.Kind.ERROR, e.getMessage()));
    }
    catch (InterruptedException e) {
      LOG.debug(e);
    }
  }

  /**
   * The classpath order is the Jasper entries from the parameter, then the sorted class roots of
   * qualifying module dependencies, then the jars in lib of each parent EAR output.
   */
  @NotNull
  private static List<String> populateClasspath(@NotNull JspValidationTarget target, String jasperClasspath) {
    List<String> classPath = new ArrayList<>(StringUtil.split(jasperClasspath, File.pathSeparator));
    Set<JpsModule> modules = JpsArtifactUtil.getModulesIncludedInArtifacts(Collections.singletonList(target.getArtifact()));
    // Because && binds tighter than ||, a dependency qualifies if its scope is provided, or if it
    // is a module source dependency on a module not included in the artifact.
    Condition<JpsDependencyElement> condition = dep -> {
      final JpsJavaDependencyExtension extension = JpsJavaExtensionService.getInstance().getDependencyExtension(dep);
      return extension != null && extension.getScope() == JpsJavaDependencyScope.PROVIDED ||
             dep instanceof JpsModuleSourceDependency && !modules.contains(dep.getContainingModule());
    };

    // Dependencies are walked without the SDK and only through exported ones, recursively; the
    // file-hashing set merges roots shared by several modules.
    Set<File> notIncludedDependencies = modules.stream().flatMap(module -> JpsJavaExtensionService.dependencies(module)
                                                                           .withoutSdk().recursivelyExportedOnly().satisfying(condition)
                                                                           .classes()
                                                                           .getRoots().stream())
                                               .collect(Collectors.toCollection(() -> new THashSet<>(FileUtil.FILE_HASHING_STRATEGY)));

    // Sorting makes the order independent of the set's iteration order.
    classPath.addAll(notIncludedDependencies.stream().map(File::getAbsolutePath).sorted().collect(Collectors.toList()));

    for (JpsArtifact ear : target.getParentEars()) {
      String earOutputPath = ear.getOutputPath();
      if (earOutputPath != null) {
        // Only top-level .jar files in each EAR's lib directory are added; when that directory is
        // missing, listFiles returns null and the EAR is skipped.
        File[] jarsInLib = new File(earOutputPath, "lib").listFiles(FileFilters.withExtension("jar"));
        if (jarsInLib != null) {
          for (File jar : jarsInLib) {
            classPath.add(jar.getAbsolutePath());
          }
        }
      }
    }
    return classPath;
  }

  @NotNull
  @Override
  public String getPresentableName() {
    return BUILDER_NAME;
  }

  /**
   * Reads the web artifact's output-to-source storage and returns the first source recorded for
   * the output path, or null when none is recorded or the storage cannot be read.
   */
  private static String findSourcePath(String path, CompileContext compileContext, JpsArtifact webArtifact) {
    try {
      final BuildDataManager dataManager = compileContext.getProjectDescriptor().dataManager;
      final ArtifactOutputToSourceMapping outSrcMapping =
        dataManager.getStorage(new ArtifactBuildTarget(webArtifact), ArtifactOutToSourceStorageProvider.INSTANCE);
      final List<ArtifactOutputToSourceMapping.SourcePathAndRootIndex> sources = outSrcMapping.getState(path);
      if (sources == null || sources.isEmpty()) {
        return null;
      }
      return sources.get(0).getPath();
    }
    catch (IOException e) {
      LOG.debug(e);
      return null;
    }
  }

  /**
   * Reads the child's stderr until it ends and logs it as a single debug message, which keeps the
   * error pipe drained while the process runs.
   */
  private static class ParsingErrorThread implements Runnable {
    private final InputStream myInputStream;

    private ParsingErrorThread(Process process) {
      myInputStream = process.getErrorStream();
    }

    @Override
    public void run() {
      try {
        final char[] chars = FileUtil.adaptiveLoadText(new InputStreamReader(myInputStream));
        LOG.debug(new String(chars));
      }
      catch (IOException ignore) {
      }
    }
  }

  /**
   * Parses the line protocol on the child's stdout, where VALIDATING, VALIDATE-SUCCESS and
   * VALIDATE-ERROR markers are each followed by fields on separate lines. It runs on a pooled
   * thread, and runJasper reads its collections only after that thread's future completes.
   */
  private static class OutputParser implements Runnable {
    private final Process myProcess;
    private final File myExplodedDir;
    /**
     * The page named by the latest resolved VALIDATING marker; it stands in for errors that name
     * no file and keys queued errors, and it is cleared after each success.
     */
    private File myLastProcessedFile;
    private final LineReader myLineReader;
    private final CompileContext myContext;
    private final JpsArtifact myWebArtifact;
    private final JspFileDependenciesAnalyzer myDependenciesAnalyzer;
    private final List<JspFileDependenciesData> mySuccessfullyValidated = new ArrayList<>();
    /**
     * Queued errors keyed by page; the file hashing strategy makes equivalent paths share one key.
     */
    private final MultiMap<File, CompilerMessage> myErrorMessages = MultiMap.create(FileUtil.FILE_HASHING_STRATEGY);

    private OutputParser(Process process, CompileContext compileContext, JspValidationTarget target, File explodedDir) throws IOException {
      myProcess = process;
      myContext = compileContext;
      myWebArtifact = target.getArtifact();
      myLineReader = new LineReader(process.getInputStream());
      myExplodedDir = explodedDir;
      File targetDataRoot = compileContext.getProjectDescriptor().dataManager.getDataPaths().getTargetDataRoot(target);
      // The dependency analysis keeps its data in class-file-data under the target data root and
      // uses the build's mappings.
      myDependenciesAnalyzer = new JspFileDependenciesAnalyzer(new File(targetDataRoot, "class-file-data"), compileContext.getProjectDescriptor().dataManager.getMappings());
    }

    /**
     * Lines without a known marker are ignored. Each marker reads its own field lines from the
     * shared reader, so run resumes at the next marker.
     */
    private void processLine(String line) {
      if (line.startsWith("VALIDATING")) {
        // If the announced path cannot be resolved, the previous current page stays set.
        File file = findFile(myLineReader.getNextLine());
        if (file == null) return;
        myLastProcessedFile = file;
        myContext.processMessage(new ProgressMessage("Validating JSP files"));
      }
      else if (line.startsWith("VALIDATE-SUCCESS")) {
        String jspFilePath = myLineReader.getNextLine();
        String classFilePath = myLineReader.getNextLine();
        // Success fields are the JSP path, the class file path, a count of includes, then that
        // many include paths; a leading slash is stripped, so /WEB-INF/a.jspf resolves inside the
        // exploded directory.
        int numberOfIncludedFiles = Integer.parseInt(myLineReader.getNextLine());
        String[] pathsToIncludedFiles = new String[numberOfIncludedFiles];
        for (int i = 0; i < numberOfIncludedFiles; i++) {
          pathsToIncludedFiles[i] = new File(myExplodedDir, StringUtil.trimStart(myLineReader.getNextLine(), "/")).getAbsolutePath();
        }
        File file = findFile(jspFilePath);
        // The include paths have already been consumed at this point, so an unresolvable JSP still
        // leaves the reader aligned with the next marker.
        if (file == null) {
          if (LOG.isDebugEnabled()) {
            LOG.debug(jspFilePath + " file not found");
          }
          return;
        }
        processSuccessfullyValidatedFile(file, classFilePath, pathsToIncludedFiles);
        // Clearing the current page stops later errors without a file from attaching to a page
        // that already succeeded.
        myLastProcessedFile = null;
      }
      else if (line.startsWith("VALIDATE-ERROR")) {
        // Error fields are the file path, the line, the column, then message lines up to
        // END-MESSAGE; a file that cannot be resolved falls back to the current page through
        // findFile.
        File file = findFile(myLineReader.getNextLine());
        int lineNumber = Integer.parseInt(myLineReader.getNextLine());
        int column = Integer.parseInt(myLineReader.getNextLine());
        String errorMessage = parseMessageRemainder();
        if (errorMessage != null) {
          rememberError(file, errorMessage, lineNumber, column);
        }
      }
    }

    @Nullable
    private String parseMessageRemainder() {
      final StringBuilder buffer = new StringBuilder();
      while (true) {
        final String errorLine = myLineReader.getNextLine();
        if (errorLine == null || errorLine.startsWith("END-MESSAGE")) {
          break;
        }
        if (buffer.length() > 0) {
          buffer.append("\n");
        }
        buffer.append(errorLine);
      }
      String msg = buffer.toString();
      if (msg.equals("null")) {
        msg = null;
      }
      else {
        msg = StringUtil.unescapeXmlEntities(msg);
      }
      return msg;
    }

    @Nullable
    private File findFile(String path) {
      if (path == null) {
        return myLastProcessedFile;
      }
      File file = new File(myExplodedDir, FileUtil.toSystemDependentName(path));
      if (file.exists()) {
        return file;
      }

      file = new File(path);
      if (file.exists()) {
        return file;
      }

      try {
        // For a path that is not a URL, file keeps the plain path, which already failed the
        // existence check, so null follows.
        file = new File(new URL(path).getFile());
      }
      catch (MalformedURLException ignore) {
      }
      if (file.exists()) {
        return file;
      }
      return null;
    }

    @Override
    public void run() {
      while (true) {
        if (myContext.getCancelStatus().isCanceled()) {
          myProcess.destroy();
          return;
        }
        String line = myLineReader.getNextLine();
        if (line == null) break;
        processLine(line);
      }
    }

    /**
     * A failed analysis still counts the page as validated, with empty lists in place of the
     * analysis result, and a warning is reported instead of an error.
     */
    private void processSuccessfullyValidatedFile(File jspFile, String classFilePath, String[] pathsToIncludedFiles) {
      JspFileDependenciesData data;
      try {
        data = myDependenciesAnalyzer.analyzeDependencies(jspFile, classFilePath, pathsToIncludedFiles);
      }
      catch (IOException e) {
        myContext.processMessage(new CompilerMessage(BUILDER_NAME, BuildMessage.Kind.WARNING,
                                                     "Failed to compute dependencies for " + jspFile + ", next incremental validation may produce incorrect results."));
        data = new JspFileDependenciesData(jspFile, Collections.emptyList(), Collections.emptyList());
      }

      mySuccessfullyValidated.add(data);
    }

    /**
     * The reported path is the mapped source path when known, else the output path. Errors with no
     * file are sent at once; the rest wait for processErrors, kept under the page being validated.
     */
    private void rememberError(File jspFile, @NotNull String errorMessage, int errorLine, int errorColumn) {
      String path;
      if (jspFile != null) {
        String outputPath = jspFile.getAbsolutePath();
        String sourcePath = findSourcePath(outputPath, myContext, myWebArtifact);
        path = ObjectUtils.notNull(sourcePath, outputPath);
      }
      else {
        path = null;
      }
      CompilerMessage message = new CompilerMessage(BUILDER_NAME, BuildMessage.Kind.ERROR, errorMessage, path, -1L, -1L, -1L, errorLine,
                                                    errorColumn);
      if (jspFile != null) {
        myErrorMessages.putValue(ObjectUtils.notNull(myLastProcessedFile, jspFile), message);
      }
      else {
        myContext.processMessage(message);
      }
    }

    /**
     * Returns the live list, which processErrors later trims.
     */
    List<JspFileDependenciesData> getSuccessfullyValidated() {
      return mySuccessfullyValidated;
    }

    /**
     * Errors are held back for any page that some successfully validated JSP lists as included;
     * those pages are also dropped from the success list, so no dependency state is stored for
     * them. This must run before getSuccessfullyValidated is read.
     */
    void processErrors() {
      // The include set is built from all successful pages at once, with the same hashing strategy
      // as the error keys, so the lookups below match equivalent paths.
      THashSet<File> includedFiles = mySuccessfullyValidated.stream().flatMap(data -> data.getIncludedFiles().stream())
                                             .collect(Collectors.toCollection(() -> new THashSet<>(FileUtil.FILE_HASHING_STRATEGY)));
      for (Map.Entry<File, Collection<CompilerMessage>> entry : myErrorMessages.entrySet()) {
        if (!includedFiles.contains(entry.getKey())) {
          for (CompilerMessage message : entry.getValue()) {
            myContext.processMessage(message);
          }
        }
      }
      mySuccessfullyValidated.removeIf(data -> includedFiles.contains(data.getJspFile()));
    }
  }
}
