/*
 * Runs ajc in this process over every .java and .aj source of a module chunk, weaving in the
 * module's aspect path, and reports the result to JPS. doBuild hashes each aspect-path entry and
 * compares that hash with the one stored in the target's AjAspectPathIndex. It skips the run when
 * neither those hashes nor the sources changed, then builds ajc's arguments, turns ajc's messages
 * into compiler messages and maps class files back to their sources. Stored hashes are replaced
 * only after a run without errors, so a failed build is tried again next time.
 */
package com.intellij.lang.aspectj.build;

import com.intellij.lang.aspectj.build.config.AjCompilerSettings;
import com.intellij.lang.aspectj.build.config.AjJpsModuleSettings;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.aspectj.bridge.IMessage;
import org.aspectj.bridge.ISourceLocation;
import org.aspectj.bridge.MessageHandler;
import org.aspectj.lang.JoinPoint;
import org.aspectj.tools.ajc.Main;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.ModuleChunk;
import org.jetbrains.jps.builders.DirtyFilesHolder;
import org.jetbrains.jps.builders.java.JavaSourceRootDescriptor;
import org.jetbrains.jps.incremental.BuilderCategory;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.incremental.ModuleBuildTarget;
import org.jetbrains.jps.incremental.messages.BuildMessage;
import org.jetbrains.jps.incremental.messages.CompilerMessage;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;

/**
 * Compiles and weaves all sources of a chunk with ajc, in this process, into the representative
 * target's output. Runs when a source is dirty or an aspect-path entry changed since the last build.
 */
public class AjcBuilder extends AjBuilderBase {
  public AjcBuilder() {
    super(BuilderCategory.TRANSLATOR, "org.aspectj.tools.ajc.Main");
  }

  @Override
  public ExitCode doBuild(@NotNull CompileContext context,
                          @NotNull ModuleChunk chunk,
                          @NotNull DirtyFilesHolder<JavaSourceRootDescriptor, ModuleBuildTarget> holder,
                          @NotNull OutputConsumer consumer, @NotNull AjCompilerSettings settings) throws IOException {
    ModuleBuildTarget target = chunk.representativeTarget();
    List<String> aspectPath = getAspectPath(target, AjJpsModuleSettings.getSettings(target.getModule()));
    // Holds the hashes from the last build without errors, keyed by aspect-path entry; getSelfHash
    // gives 0 for a path that has no entry.
    AjAspectPathIndex index = context.getProjectDescriptor().dataManager.getStorage(target, AjAspectPathIndex.PROVIDER);
    Map<String, Long> hashes = new LinkedHashMap<>();
    boolean changed = false;
    for (String path : aspectPath) {
      long hash = hash(new File(path));
      hashes.put(path, hash);
      // A missing file also hashes to 0, so an entry that neither exists nor was stored before
      // does not count as a change.
      changed |= hash != index.getSelfHash(path);
    }
    // an entry taken off the aspect path changes the weaving too
    List<String> removed = new ArrayList<>();
    for (Iterator<String> keys = index.getKeysIterator(); keys.hasNext(); ) {
      String path = keys.next();
      if (!hashes.containsKey(path)) removed.add(path);
    }
    // Any change recompiles every source of the chunk, not only the dirty ones, since a changed
    // aspect path can alter the weaving of any class.
    if (!changed && removed.isEmpty() && !holder.hasDirtyFiles()) return ExitCode.NOTHING_DONE;

    // sources by their path under the root without extension, to match class files to them
    Map<String, String> sources = new LinkedHashMap<>();
    for (ModuleBuildTarget t : chunk.getTargets()) {
      for (JavaSourceRootDescriptor root : context.getProjectDescriptor().getBuildRootIndex().getTargetRoots(t, context)) {
        for (Path file : walk(root.getRootFile())) {
          String name = file.toString();
          if (name.endsWith(".java") || name.endsWith(".aj")) {
            // For root src and file src/pkg/Hello.java the key is pkg/Hello; a second source with
            // the same key, such as Hello.aj beside Hello.java, keeps only the later one in sorted
            // order.
            sources.put(relativeName(root.getRootFile(), file), name);
          }
        }
      }
    }
    if (sources.isEmpty()) return ExitCode.NOTHING_DONE;

    String outputDir = getTargetDir(target);
    List<String> classpath = new ArrayList<>();
    // the stand-in's modules have no libraries: the AspectJ runtime ajc itself runs with
    try {
      // The location JoinPoint was loaded from puts the AspectJ runtime on the classpath, so that
      // references to it from woven code resolve.
      classpath.add(new File(JoinPoint.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    } catch (URISyntaxException e) {
      throw new AjBuildException("cannot locate the AspectJ runtime: " + e.getMessage());
    }
    File mainOutput = JpsJavaExtensionService.getInstance().getOutputDirectory(target.getModule(), false);
    if (target.isTests() && mainOutput != null && mainOutput.exists()) classpath.add(mainOutput.getPath());
    // ajc's own default level is too old for today's sources; the stand-in has no language level,
    // so build for the JVM that runs the build
    List<String> args = new ArrayList<>(List.of("-" + Runtime.version().feature(), "-d", outputDir,
                                                "-classpath", String.join(File.pathSeparator, classpath)));
    if (!aspectPath.isEmpty()) {
      args.add("-aspectpath");
      args.add(String.join(File.pathSeparator, aspectPath));
    }
    args.addAll(sources.values());
    LOG.debug("ajc " + args);

    MessageHandler handler = new MessageHandler(true);
    new Main().run(args.toArray(new String[0]), handler);
    boolean failed = false;
    for (IMessage message : handler.getUnmodifiableListView()) {
      // Kinds at ERROR or above become errors and warnings stay warnings; every other kind, such
      // as info, is dropped.
      BuildMessage.Kind kind = IMessage.ERROR.isSameOrLessThan(message.getKind()) ? BuildMessage.Kind.ERROR
                             : message.isWarning() ? BuildMessage.Kind.WARNING : null;
      if (kind == null) continue;
      failed |= kind == BuildMessage.Kind.ERROR;
      String text = message.getThrown() != null ? message.getMessage() + ": " + message.getThrown() : message.getMessage();
      ISourceLocation location = message.getSourceLocation();
      File file = location != null ? location.getSourceFile() : null;
      // A message tied to a file carries its path, start and end offsets, line and column; one
      // without a file, or with ajc's NO_FILE marker, goes out as plain text.
      context.processMessage(file == null || file == ISourceLocation.NO_FILE ? new CompilerMessage(ID, kind, text)
        : new CompilerMessage(ID, kind, text, file.getPath(), message.getSourceStart(), message.getSourceEnd(), message.getSourceStart(),
                              location.getLine(), location.getColumn()));
    }
    // On any error no outputs are registered and the stored hashes are left alone.
    if (failed) return ExitCode.ABORT;

    // a class file (nested ones too) comes from the source of its top-level name
    File outputRoot = new File(outputDir);
    for (Path file : walk(outputRoot)) {
      String name = relativeName(outputRoot, file);
      // For out/pkg/Hello$Inner.class the name is pkg/Hello$Inner, and dropping everything from
      // the first $ of the last segment gives pkg/Hello, whose source is then looked up. Non-class
      // files, and class files that match no source, are not registered.
      String source = file.toString().endsWith(".class") ? sources.get(name.replaceAll("\\$[^/]*$", "")) : null;
      if (source != null) consumer.registerOutputFile(target, file.toFile(), Collections.singletonList(source));
    }
    // Entries dropped from the aspect path are forgotten, so removing one triggers a single
    // rebuild only.
    for (String path : removed) index.remove(path);
    for (Map.Entry<String, Long> entry : hashes.entrySet()) {
      index.update(entry.getKey(), Collections.singletonMap(AjAspectPathIndex.SELF_NAME, entry.getValue()));
    }
    return ExitCode.OK;
  }

  /**
   * Changes with any file's path, time stamp or size under the root; 0 when it does not exist.
   */
  private static long hash(@NotNull File root) throws IOException {
    long hash = 0;
    for (Path path : walk(root)) {
      File file = path.toFile();
      // The sorted walk fixes the order, so an unchanged tree always gives the same hash; a single
      // file such as a jar hashes only itself.
      hash = 31 * hash + (path.toString() + file.lastModified() + "/" + file.length()).hashCode();
    }
    return hash;
  }

  @NotNull
  private static List<Path> walk(@NotNull File root) throws IOException {
    if (!root.exists()) return Collections.emptyList();
    try (Stream<Path> paths = Files.walk(root.toPath())) {
      return paths.sorted().collect(Collectors.toList());
    }
  }

  @NotNull
  private static String relativeName(@NotNull File root, @NotNull Path file) {
    String path = root.toPath().relativize(file).toString().replace(File.separatorChar, '/');
    int dot = path.lastIndexOf('.');
    // The extension is cut only when the last dot lies in the last segment: pkg/Hello.java gives
    // pkg/Hello, while a.b/C stays a.b/C.
    return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
  }
}
