/*
 * Base for module-level JPS builders that compile with ajc. build returns NOTHING_DONE unless the
 * project's selected Java compiler id equals ID. It aborts with an error when the project's
 * AspectJ compiler settings are absent or the class named at construction cannot be loaded. Only
 * after these checks pass does it call the subclass's doBuild, turning any AjBuildException into
 * an error message and an ABORT. Static helpers build a target's aspect path from module settings,
 * resolve or create its output directory, and make error messages tagged with ID.
 */
package com.intellij.lang.aspectj.build;

import com.intellij.lang.aspectj.build.config.AjCompilerSettings;
import com.intellij.lang.aspectj.build.config.AjJpsCompilerSettings;
import com.intellij.lang.aspectj.build.config.AjModuleSettings;
import com.intellij.lang.aspectj.build.config.AjPathEntries;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.containers.ContainerUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.ModuleChunk;
import org.jetbrains.jps.builders.DirtyFilesHolder;
import org.jetbrains.jps.builders.java.JavaSourceRootDescriptor;
import org.jetbrains.jps.incremental.BuilderCategory;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.incremental.ModuleBuildTarget;
import org.jetbrains.jps.incremental.ModuleLevelBuilder;
import org.jetbrains.jps.incremental.ProjectBuildException;
import org.jetbrains.jps.incremental.messages.BuildMessage;
import org.jetbrains.jps.incremental.messages.CompilerMessage;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.java.JpsJavaLibraryType;
import org.jetbrains.jps.model.java.JpsJavaModuleType;
import org.jetbrains.jps.model.library.JpsLibrary;
import org.jetbrains.jps.model.library.JpsLibraryRoot;
import org.jetbrains.jps.model.library.JpsOrderRootType;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.util.JpsPathUtil;

public abstract class AjBuilderBase extends ModuleLevelBuilder {
    public static final String ID = "ajc";
    public static final Logger LOG = Logger.getInstance(AjBuilderBase.class);

    /**
     * Class name probed with Class.forName on every build; if it cannot be found, the build aborts
     * with a message naming settings.ajcPath.
     */
    private final String myClassToCheck;

    public AjBuilderBase(@NotNull BuilderCategory category, @NotNull String classToCheck) {
        super(category);
        myClassToCheck = classToCheck;
    }

    @Override
    @NotNull
    public String getPresentableName() {
        return ID;
    }

    @Override
    public ExitCode build(@NotNull CompileContext context,
                          @NotNull ModuleChunk chunk,
                          @NotNull DirtyFilesHolder<JavaSourceRootDescriptor, ModuleBuildTarget> holder,
                          @NotNull OutputConsumer consumer) throws ProjectBuildException, IOException {
        JpsProject project = context.getProjectDescriptor().getProject();
        String compilerId = JpsJavaExtensionService.getInstance().getOrCreateCompilerConfiguration(project).getJavaCompilerId();
        // NOTHING_DONE rather than an error, so this builder quietly steps aside when another
        // compiler is selected.
        if (!ID.equals(compilerId)) return ExitCode.NOTHING_DONE;
        AjCompilerSettings settings = AjJpsCompilerSettings.getSettings(project);
        if (settings == null) {
            String m = "Compiler settings component not initialized for " + project;
            // The failure goes both to the IDE log and to the build output through the context.
            LOG.error(m);
            context.processMessage(error(m));
            return ExitCode.ABORT;
        }

        try {
            Class.forName(myClassToCheck);
        } catch (ClassNotFoundException e) {
            context.processMessage(error(AjJpsBundle.message("aj.compiler.path.incorrect", settings.ajcPath)));
            return ExitCode.ABORT;
        }

        try {
            // AjBuildException is unchecked, so getTargetDir failures thrown inside doBuild end
            // here as an ABORT carrying the exception's message; ProjectBuildException and
            // IOException are passed on to the caller.
            return doBuild(context, chunk, holder, consumer, settings);
        } catch (AjBuildException e) {
            context.processMessage(error(e.getMessage()));
            return ExitCode.ABORT;
        }
    }

    /**
     * Called only after the compiler id, settings and class checks have passed, so settings is
     * never null here.
     */
    public abstract ExitCode doBuild(@NotNull CompileContext context,
                                     @NotNull ModuleChunk chunk,
                                     @NotNull DirtyFilesHolder<JavaSourceRootDescriptor, ModuleBuildTarget> holder,
                                     @NotNull OutputConsumer consumer, @NotNull AjCompilerSettings settings) throws
            ProjectBuildException, IOException, AjBuildException;

    /**
     * Returns an empty list when settings is null, even for a tests target. Otherwise a tests
     * target gets the module's production output first, then the configured entries in order.
     * Example: a tests target whose settings list one library with two compiled roots yields [main
     * output, root1, root2].
     */
    @NotNull
    public static List<String> getAspectPath(@NotNull ModuleBuildTarget target, @Nullable AjModuleSettings settings) {
        List<String> result = ContainerUtil.newSmartList();

        if (settings != null) {
            if (target.isTests()) {
                // for a tests target, put the module's main output on the aspect path
                ContainerUtil.addIfNotNull(result, getModuleOutputPath(target.getModule()));
            }
            addPaths(result, settings.aspectPath);
        }

        return result;
    }

    /**
     * A library entry adds each of its compiled roots as an OS path, but only if it resolves and
     * is a Java library. A module entry adds that module's production output, but only for a
     * resolved Java module with an output URL. Unresolved entries, other types and other entry
     * kinds are skipped without any message.
     */
    private static void addPaths(List<String> pathList, List<AjPathEntries.Entry> entries) {
        for (AjPathEntries.Entry entry : entries) {
            if (entry instanceof AjPathEntries.LibraryEntry) {
                JpsLibrary lib = ((AjPathEntries.LibraryEntry) entry).resolve();
                if (lib != null && lib.getType() instanceof JpsJavaLibraryType) {
                    for (JpsLibraryRoot root : lib.getRoots(JpsOrderRootType.COMPILED)) {
                        pathList.add(JpsPathUtil.urlToOsPath(root.getUrl()));
                    }
                }
            } else if (entry instanceof AjPathEntries.ModuleEntry) {
                JpsModule module = ((AjPathEntries.ModuleEntry) entry).resolve();
                if (module != null && module.getModuleType() instanceof JpsJavaModuleType) {
                    ContainerUtil.addIfNotNull(pathList, getModuleOutputPath(module));
                }
            }
        }
    }

    private static String getModuleOutputPath(JpsModule module) {
        // false asks for the production output, not the tests output; a null URL gives null, which
        // callers drop through addIfNotNull.
        String moduleOut = JpsJavaExtensionService.getInstance().getOutputUrl(module, false);
        return moduleOut != null ? JpsPathUtil.urlToOsPath(moduleOut) : null;
    }

    @NotNull
    public static String getTargetDir(@NotNull ModuleBuildTarget target) {
        // A null output dir throws, and an existing directory is returned as is. Otherwise mkdirs
        // is tried and a failure throws; a regular file at that path also ends here, since
        // isDirectory is false and mkdirs fails.
        File outputDir = target.getOutputDir();
        if (outputDir == null) {
            throw new AjBuildException("missing output dir for target '" + target + "'");
        } else if (!outputDir.isDirectory()) {
            if (!outputDir.mkdirs()) {
                throw new AjBuildException("unable to create output directory '" + outputDir + "'");
            }
        }
        return outputDir.getPath();
    }

    public static BuildMessage error(String message) {
        return new CompilerMessage(ID, BuildMessage.Kind.ERROR, message);
    }

    /**
     * Unchecked, so the static helpers can throw it without declaring it; build catches it and
     * turns it into an error message and an ABORT.
     */
    public static class AjBuildException extends RuntimeException {
        public AjBuildException(@NotNull String message) {
            super(message);
        }
    }
}
