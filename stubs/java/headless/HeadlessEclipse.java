/*
 * Starts the real Eclipse platform headless in-process, for the start (main) and the tests.
 */
package headless;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jdt.core.*;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.mtj.internal.ui.wizards.TemplateWizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.*;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.wiring.*;

public class HeadlessEclipse implements FrameworkUtilHelper {

	private static final Map<File, Bundle> BUNDLES = new HashMap<>();
	private static final Deque<Bundle> STARTED = new ArrayDeque<>();

	/** The bundle installed from the class's jar or folder. */
	public Optional<Bundle> getBundle(Class<?> type) {
		try {
			File source = new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
			return Optional.ofNullable(BUNDLES.get(source.getCanonicalFile()));
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/** Installs the bundles of the classpath and stubs/bundles, and starts each after those it needs. */
	public static void start(File workspace) throws Exception {
		EclipseStarter.setInitialProperties(Map.of("osgi.instance.area", workspace.toURI().toString(),
				"osgi.configuration.area", Files.createTempDirectory("osgi").toUri().toString(),
				"org.osgi.framework.bootdelegation", "*", "osgi.parentClassloader", "app"));
		BundleContext context = EclipseStarter.startup(new String[0], null);
		Display.getDefault(); // the workbench's display, which JFace needs
		List<File> entries = new ArrayList<>(List.of(new File("stubs/bundles").listFiles()));
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			entries.add(new File(entry));
		for (File entry : entries) {
			try {
				BUNDLES.put(entry.getCanonicalFile(), context.installBundle("reference:" + entry.toURI()));
			} catch (BundleException e) {
				// no bundle, or the framework's own jar
			}
		}
		context.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(null);
		Set<Bundle> seen = new HashSet<>();
		for (Bundle bundle : context.getBundles())
			if ("org.apache.felix.scr".equals(bundle.getSymbolicName()))
				start(bundle, seen);
		for (Bundle bundle : context.getBundles())
			start(bundle, seen);
	}

	private static void start(Bundle bundle, Set<Bundle> seen) throws BundleException {
		BundleWiring wiring = bundle.adapt(BundleWiring.class);
		if (bundle.getBundleId() == 0 || !seen.add(bundle) || bundle.getHeaders().get(Constants.FRAGMENT_HOST) != null)
			return;
		for (BundleWire wire : wiring.getRequiredWires(null))
			start(wire.getProvider().getBundle(), seen);
		bundle.start();
		STARTED.push(bundle);
	}

	/** Saves the workspace, stops the started bundles in reverse order and shuts OSGi down. */
	public static void stop() throws Exception {
		try {
			ResourcesPlugin.getWorkspace().save(true, null);
			for (Bundle bundle : STARTED)
				bundle.stop();
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** Creates, unless it exists, a Java project with the source folder src that the user selects. */
	public static IFolder openProject(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IFolder source = project.getFolder("src");
		if (!project.exists()) {
			IProjectDescription description = project.getWorkspace().newProjectDescription(name);
			description.setNatureIds(new String[] { JavaCore.NATURE_ID });
			project.create(description, null);
			project.open(null);
			source.create(true, true, null);
			JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(source.getFullPath()) }, null);
		}
		project.open(null);
		PlatformUI.select(new StructuredSelection(JavaCore.create(project)));
		return source;
	}

	/** The start: the wizard on the project MapDemo in target/workspace. */
	public static void main(String[] args) throws Exception {
		start(new File("target/workspace").getAbsoluteFile());
		try {
			IFolder source = openProject("MapDemo");
			WizardDialog dialog = new WizardDialog(null, new TemplateWizard(source));
			dialog.create();
			dialog.getShell().setVisible(true); // GTK sizes a group right once it is shown
			dialog.getShell().pack();
			dialog.open();
			System.out.println("The project lies in " + source.getProject().getLocation());
		} finally {
			stop();
		}
	}
}
