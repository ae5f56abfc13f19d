/*
 * Runs in three phases that share one ProjectDescriptor and CompileContext: module-level builders,
 * then copying of the artifacts' exploded roots, then every target builder on every target of its
 * types. Before that, out under the project folder is deleted, and the project is read from
 * project.xml. Build data goes to out/data, and the static ourReported counter lets each report
 * call print only new messages. An ABORT from any module-level builder ends the run right after
 * reporting.
 */
package org.jetbrains.jps.example;

import com.intellij.openapi.util.JDOMUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jetbrains.jps.ModuleChunk;
import org.jetbrains.jps.builders.BuildRootDescriptor;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.builders.artifacts.impl.ArtifactOutToSourceStorageProvider;
import org.jetbrains.jps.builders.impl.RootsDirtyFilesHolder;
import org.jetbrains.jps.builders.java.JavaModuleBuildTargetType;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.BuilderService;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.incremental.ModuleBuildTarget;
import org.jetbrains.jps.incremental.ModuleLevelBuilder;
import org.jetbrains.jps.incremental.TargetBuilder;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTarget;
import org.jetbrains.jps.incremental.artifacts.ArtifactOutputToSourceMapping;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactRootDescriptor;
import org.jetbrains.jps.incremental.artifacts.instructions.ExplodedDestinationInfo;
import org.jetbrains.jps.incremental.artifacts.instructions.SourceFileFilter;
import org.jetbrains.jps.incremental.messages.BuildMessage;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementFactory;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;
import org.jetbrains.jps.model.artifact.elements.JpsArtifactOutputPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsCompositePackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElementFactory;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.java.JpsJavaModuleType;
import org.jetbrains.jps.model.java.JpsJavaSdkType;
import org.jetbrains.jps.model.library.impl.JpsLibraryImpl;
import org.jetbrains.jps.model.library.sdk.JpsSdk;
import org.jetbrains.jps.model.library.sdk.JpsSdkReference;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.serialization.JpsModelSerializerExtension;
import org.jetbrains.jps.service.JpsServiceManager;

/**
 * Plays the host build process once on the sample project beside it: loads the project through the
 * registered serializer extensions, compiles its module with the registered module-level builders,
 * lays out its artifacts, runs the registered target builders, and prints what each step produced.
 */
public class BuildExample {
  /**
   * Read once at class initialization and reused for every lookup below.
   */
  private static final List<JpsModelSerializerExtension> EXTENSIONS = list(JpsModelSerializerExtension.class);
  /**
   * The builder services, listed once so all three phases walk them in the same order.
   */
  private static final List<BuilderService> SERVICES = list(BuilderService.class);
  /**
   * Number of context messages already printed; report advances it.
   */
  private static int ourReported;

  public static void main(String[] args) throws Exception {
    // Defaults to example/project relative to the working folder. The path is made absolute so
    // relative() can shorten paths under it.
    File projectDir = new File(args.length > 0 ? args[0] : "example/project").getAbsoluteFile();
    File out = new File(projectDir, "out");
    // Deleting out first makes every run start without earlier outputs or build data.
    delete(out);
    JpsModel model = load(projectDir);
    ProjectDescriptor descriptor = new ProjectDescriptor(model, new File(out, "data"));
    CompileContext context = new CompileContext(descriptor);
    // Both parameters are set on the context before any builder runs; the class path is this
    // process's own.
    context.setBuilderParameter("JASPER.VERSION", "9.0");
    context.setBuilderParameter("JASPER.CLASSPATH", System.getProperty("java.class.path"));

    System.out.println("== Compiling with the module-level builders");
    // Each module-level builder runs on the production target of every module, one module per
    // chunk.
    for (BuilderService service : SERVICES) {
      for (ModuleLevelBuilder builder : service.createModuleLevelBuilders()) {
        for (JpsModule module : model.getProject().getModules()) {
          ModuleBuildTarget target = new ModuleBuildTarget(module, JavaModuleBuildTargetType.PRODUCTION);
          ModuleLevelBuilder.ExitCode code = builder.build(context, new ModuleChunk(Set.of(target)), new RootsDirtyFilesHolder<>(descriptor, target, true),
            (t, file, sources) -> {
              for (String source : sources) descriptor.dataManager.getSourceToOutputMap(t).appendOutput(source, file.getPath());
              System.out.println("  wrote " + relative(projectDir, file) + " from " + sources.stream().map(s -> relative(projectDir, new File(s))).collect(Collectors.toList()));
            });
          System.out.println("  " + builder.getPresentableName() + " on " + module.getName() + ": " + code);
          // Any other exit code lets the loops continue.
          if (code == ModuleLevelBuilder.ExitCode.ABORT) {
            report(context);
            return;
          }
        }
      }
    }
    report(context);

    System.out.println("== Laying out the artifacts");
    for (JpsArtifact artifact : JpsArtifactService.getInstance().getArtifacts(model.getProject())) {
      ArtifactBuildTarget target = new ArtifactBuildTarget(artifact);
      // Per-artifact storage that maps each copied output back to its source and root index.
      ArtifactOutputToSourceMapping mapping = descriptor.dataManager.getStorage(target, ArtifactOutToSourceStorageProvider.INSTANCE);
      List<ArtifactRootDescriptor> roots = descriptor.getBuildRootIndex().getTargetRoots(target, context);
      // The index i is passed as the root index, so each copied file is recorded against the root
      // it came from.
      for (int i = 0; i < roots.size(); i++) {
        ArtifactRootDescriptor root = roots.get(i);
        // Only exploded destinations get an output path here. Archive destinations are printed
        // with their archive file but not written in this phase.
        String to = root.getDestinationInfo() instanceof ExplodedDestinationInfo ? root.getDestinationInfo().getOutputPath() : null;
        System.out.println("  " + artifact.getName() + ": " + relative(projectDir, root.getRootFile()) + " -> " +
                           (to != null ? relative(projectDir, new File(to)) : "archive " + relative(projectDir, new File(root.getDestinationInfo().getOutputFilePath()))));
        if (to != null) copy(root.getRootFile(), new File(to), root.getFilter(), descriptor, mapping, i);
      }
    }

    System.out.println("== Running the target builders");
    // Each target builder runs on every target computed from the model for each of its target
    // types.
    for (BuilderService service : SERVICES) {
      for (TargetBuilder<?, ?> builder : service.createBuilders()) {
        for (BuildTargetType<?> type : builder.getTargetTypes()) {
          for (BuildTarget<?> target : type.computeAllTargets(model)) {
            // Called through a generic helper, because the builder and target types are wildcards
            // here.
            build(builder, target, descriptor, context);
            System.out.println("  " + builder.getPresentableName() + " on " + target);
          }
        }
      }
    }
    report(context);
    // The data storages are closed before the artifacts folder is listed.
    descriptor.dataManager.close();
    File artifacts = new File(out, "artifacts");
    // With no out/artifacts folder the run ends without a file listing.
    if (!artifacts.isDirectory()) return;
    try (Stream<Path> files = Files.walk(artifacts.toPath())) {
      System.out.println("== Files in out/artifacts");
      // Only regular files are listed, sorted by path.
      files.filter(Files::isRegularFile).sorted().forEach(f -> System.out.println("  " + relative(projectDir, f.toFile())));
    }
  }

  /**
   * Reads project.xml: the host's own parts (modules, source folders, outputs, the compiler, the
   * layout's plain elements) here, and every plug-in part through the registered extensions.
   */
  private static JpsModel load(File projectDir) throws Exception {
    String text = Files.readString(new File(projectDir, "project.xml").toPath()).replace("$PROJECT_DIR$", projectDir.getPath());
    Element root = new SAXBuilder().build(new java.io.StringReader(text)).getRootElement();
    JpsModel model = JpsElementFactory.getInstance().createModel();
    JpsJavaExtensionService java = JpsJavaExtensionService.getInstance();
    // A missing "compiler" attribute gives a null compiler id.
    java.getOrCreateCompilerConfiguration(model.getProject()).setJavaCompilerId(root.getAttributeValue("compiler"));
    // the project's JDK is the one this runs on
    model.getGlobal().getLibraryCollection().addLibrary(new JpsLibraryImpl<>("jdk", JpsJavaSdkType.INSTANCE, new JpsSdk<>(System.getProperty("java.home"))));
    model.getProject().getSdkReferencesTable().setSdkReference(JpsJavaSdkType.INSTANCE, new JpsSdkReference<>("jdk"));
    // Each project component goes to every project serializer whose component name matches; a
    // component no serializer matches is skipped.
    for (Element component : JDOMUtil.getChildren(root, "component")) {
      all(JpsModelSerializerExtension::getProjectExtensionSerializers).filter(s -> s.getComponentName().equals(component.getAttributeValue("name")))
        .forEach(s -> s.loadExtension(model.getProject(), component));
    }
    for (Element component : JDOMUtil.getChildren(root.getChild("application"), "component")) {
      all(JpsModelSerializerExtension::getGlobalExtensionSerializers).filter(s -> s.getComponentName().equals(component.getAttributeValue("name")))
        .forEach(s -> s.loadExtension(model.getGlobal(), component));
    }
    // Every module is a Java module with its output URL and source roots, and its facets are
    // loaded after its source roots are added.
    for (Element moduleTag : JDOMUtil.getChildren(root, "module")) {
      JpsModule module = model.getProject().addModule(moduleTag.getAttributeValue("name"), JpsJavaModuleType.INSTANCE);
      java.getOrCreateModuleExtension(module).setOutputUrl(moduleTag.getAttributeValue("output"));
      for (Element folder : JDOMUtil.getChildren(moduleTag, "sourceFolder")) {
        module.addSourceRoot(folder.getAttributeValue("url"), JavaSourceRootType.SOURCE);
      }
      for (Element facet : JDOMUtil.getChildren(moduleTag, "facet")) {
        // Each facet is passed its "configuration" child, its name and its module, and goes to
        // every facet serializer whose type id matches.
        all(JpsModelSerializerExtension::getFacetConfigurationSerializers).filter(s -> s.getFacetTypeId().equals(facet.getAttributeValue("type")))
          .forEach(s -> s.loadExtension(facet.getChild("configuration"), facet.getAttributeValue("name"), module, (JpsElement)null));
      }
    }
    for (Element artifactTag : JDOMUtil.getChildren(root, "artifact")) {
      JpsCompositePackagingElement layout = JpsPackagingElementFactory.getInstance().createArtifactRoot();
      // An artifact is added for each serializer whose type id matches. With no match no artifact
      // is added, and the layout filled below belongs to none.
      all(JpsModelSerializerExtension::getArtifactTypePropertiesSerializers).filter(s -> s.getTypeId().equals(artifactTag.getAttributeValue("type")))
        .forEach(s -> JpsArtifactService.getInstance().addArtifact(model.getProject(), artifactTag.getAttributeValue("name"), layout, s.getType())
          .setOutputPath(artifactTag.getAttributeValue("output")));
      loadChildren(artifactTag, layout);
    }
    return model;
  }

  /**
   * Builds the layout in place, keeping document order. Directories and archives are filled by
   * recursion, "artifact" refers to another artifact by name, and any other id goes to the first
   * packaging serializer with that type id; get() throws if there is none.
   */
  private static void loadChildren(Element tag, JpsCompositePackagingElement parent) {
    JpsPackagingElementFactory factory = JpsPackagingElementFactory.getInstance();
    for (Element child : JDOMUtil.getChildren(tag, "element")) {
      String id = child.getAttributeValue("id");
      JpsPackagingElement element;
      if (id.equals("directory") || id.equals("archive")) {
        JpsCompositePackagingElement composite = id.equals("directory") ? factory.createDirectory(child.getAttributeValue("name")) : factory.createArchive(child.getAttributeValue("name"));
        loadChildren(child, composite);
        element = composite;
      }
      else if (id.equals("artifact")) {
        element = new JpsArtifactOutputPackagingElement(child.getAttributeValue("artifact-name"));
      }
      else {
        element = all(JpsModelSerializerExtension::getPackagingElementSerializers).filter(s -> s.getTypeId().equals(id)).findFirst().get().load(child);
      }
      parent.addChild(element);
    }
  }

  /**
   * The unchecked casts link a wildcard builder to a wildcard target; callers pair them through
   * the builder's own target types. Outputs reported to the consumer are dropped.
   */
  @SuppressWarnings("unchecked")
  private static <R extends BuildRootDescriptor, T extends BuildTarget<R>> void build(TargetBuilder<?, ?> builder, BuildTarget<?> target,
                                                                                       ProjectDescriptor descriptor, CompileContext context) throws Exception {
    ((TargetBuilder<R, T>)builder).build((T)target, new RootsDirtyFilesHolder<R, T>(descriptor, (T)target, true), (file, sources) -> {}, context);
  }

  /**
   * Prints the messages reported since the last call.
   */
  private static void report(CompileContext context) {
    // For example, with ourReported at 3 and five messages, indices 3 and 4 are printed and the
    // count becomes 5.
    List<BuildMessage> messages = context.getMessages();
    for (BuildMessage message : messages.subList(ourReported, messages.size())) {
      System.out.println("  message: " + message);
    }
    ourReported = messages.size();
  }

  /**
   * Copies what the root's filter passes, and records each copied file against its source, as the
   * host's artifact build does.
   */
  private static void copy(File from, File to, SourceFileFilter filter, ProjectDescriptor descriptor,
                           ArtifactOutputToSourceMapping mapping, int rootIndex) throws IOException {
    String path = from.getAbsolutePath();
    // The filter is checked on directories too, so a rejected directory skips its whole subtree.
    if (!filter.accept(path) || !filter.shouldBeCopied(path, descriptor)) return;
    if (from.isFile()) {
      // Missing parent folders are created, and an existing target file is replaced.
      Files.createDirectories(to.toPath().getParent());
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      // The mapping for this output is set to this one source and root index.
      mapping.update(to.getAbsolutePath(), List.of(new ArtifactOutputToSourceMapping.SourcePathAndRootIndex(path, rootIndex)));
      return;
    }
    // listFiles returns null for a path that is not a readable directory, and that case is treated
    // as empty, so a missing source copies nothing.
    File[] children = from.listFiles();
    for (File child : children != null ? children : new File[0]) {
      copy(child, new File(to, child.getName()), filter, descriptor, mapping, rootIndex);
    }
  }

  private static void delete(File dir) throws IOException {
    if (!dir.exists()) return;
    // Paths are deleted in reverse sorted order, so files and subfolders go before the folders
    // that hold them.
    try (Stream<Path> files = Files.walk(dir.toPath())) {
      for (Path path : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(path);
    }
  }

  private static String relative(File base, File file) {
    // A file outside base yields a path with ".." segments.
    return base.toPath().relativize(file.getAbsoluteFile().toPath()).toString();
  }

  /**
   * One part of every registered serializer extension.
   */
  private static <S> Stream<S> all(Function<JpsModelSerializerExtension, List<? extends S>> part) {
    // Flattens the chosen part of each extension in EXTENSIONS order.
    return EXTENSIONS.stream().flatMap(extension -> part.apply(extension).stream());
  }

  /**
   * Copies the service manager's iterable into a list so it can be walked many times.
   */
  private static <T> List<T> list(Class<T> aClass) {
    List<T> result = new ArrayList<>();
    JpsServiceManager.getInstance().getExtensions(aClass).forEach(result::add);
    return result;
  }
}
