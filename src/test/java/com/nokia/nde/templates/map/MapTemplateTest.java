/*
 * Drives the map template plug-in through the template wizard on a headless Eclipse that is
 * started once for the whole class. start opens one wizard on the project "page", and the
 * read-only tests share that wizard's first page control. finish opens a fresh wizard on its own
 * project, types both ids and presses Finish. widgets walks a control tree, parent before
 * children, and the tests use it to read texts, type into fields and click the link. The finish
 * tests then read the generated source, the copied jar and the raw classpath back from the
 * selected project.
 */
package com.nokia.nde.templates.map;

import static com.nokia.nde.templates.map.core.Messages.*;
import static org.junit.jupiter.api.Assertions.*;

import com.nokia.nde.templates.map.core.*;
import com.nokia.nde.templates.map.page.MapTemplateWizardPage;
import headless.HeadlessEclipse;
import java.io.InputStream;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.*;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.mtj.internal.ui.wizards.TemplateWizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.*;

/**
 * What the plug-in does, through the template wizard on the real headless platform.
 */
class MapTemplateTest {

	private static TemplateWizard wizard;
	private static Control page;

	@BeforeAll
	static void start() throws Exception {
		// A fresh temporary workspace makes every run start with no projects, so openProject
		// always creates them.
		HeadlessEclipse.start(Files.createTempDirectory("workspace").toFile());
		wizard = open("page");
		// getPages and getControl work here only because create in open has already added the
		// pages and built their controls.
		page = wizard.getPages()[0].getControl();
	}

	@AfterAll
	static void stop() throws Exception {
		HeadlessEclipse.stop();
	}

	/** The template wizard on a new project that the user selected. */
	static TemplateWizard open(String project) throws Exception {
		TemplateWizard wizard = new TemplateWizard(HeadlessEclipse.openProject(project));
		// create builds the dialog without opening it, so the test never blocks in an event loop.
		new WizardDialog(null, wizard).create();
		return wizard;
	}

	/** The controls of the type in the control, in their order. */
	static <T> List<T> widgets(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite composite)
			for (Control child : composite.getChildren())
				found.addAll(widgets(child, type));
		return found;
	}

	@Test
	void registration() {
		assertInstanceOf(MapTemplateWizardPage.class, wizard.getTemplatePage());
	}

	@Test
	void pageShowsMessages() {
		List<String> texts = new ArrayList<>();
		// The texts are collected as groups, then links, then labels, each in tree order, and the
		// expected list relies on that order.
		widgets(page, Group.class).forEach(group -> texts.add(group.getText()));
		widgets(page, Link.class).forEach(link -> texts.add(link.getText()));
		widgets(page, Label.class).forEach(label -> texts.add(label.getText()));
		assertEquals(List.of(MapTemplateWizardPage_Map_Config, "", MapTemplateWizardPage_Drm_Info_Title,
				MapTemplateWizardPage_App_Id, MapTemplateWizardPage_Token_Id,
				MapTemplateWizardPage_title, MapTemplateWizardPage_description), texts);
		// Eclipse NLS fills a message key that has no value with text containing "NLS missing", so
		// this catches any undefined message.
		assertFalse(texts.toString().contains("NLS missing"), texts.toString());
	}

	@Test
	void typingRefreshesButtonsAndFinishStaysEnabled() {
		for (Text field : widgets(page, Text.class)) {
			// Each setText fires modify events, and the fields end empty, so Finish must stay
			// enabled even with no ids.
			field.setText("a");
			field.setText("");
		}
		assertTrue(wizard.canFinish());
	}

	@Test
	void linkOpensRegistrationPage() throws Exception {
		Path log = Path.of("/tmp/stand-in-browser.log"); // by stubs/browser
		Files.deleteIfExists(log);
		Link link = widgets(page, Link.class).get(0);
		// The whole text must be one anchor, so the selection event stands for a click on it.
		assertTrue(link.getText().matches("<a>.+</a>"), "only <a> text is clickable");
		link.notifyListeners(SWT.Selection, new Event());
		// The browser runs in another process and writes the log later, so this polls up to 100
		// times at 100 ms (about 10 s) and stops as soon as the log has content.
		for (int i = 0; i < 100 && (Files.notExists(log) || Files.size(log) == 0); i++)
			Thread.sleep(100);
		assertEquals("https://api.developer.nokia.com/ovi-api/ui/registration\n", Files.readString(log));
	}

	/** Types both ids into the wizard on a new project and presses Finish. */
	static TemplateWizard finish(String project) throws Exception {
		TemplateWizard wizard = open(project);
		List<Text> fields = widgets(wizard.getPages()[0].getControl(), Text.class);
		// The expected "12ab" shows that the spaces around the app id are trimmed, while "tok 9"
		// keeps its inner space.
		fields.get(0).setText(" 12ab ");
		fields.get(1).setText("tok 9");
		assertTrue(wizard.performFinish());
		return wizard;
	}

	@Test
	void finishWritesTemplate() throws Exception {
		finish("template");
		IFile file = CurrentProject.getCurrentSelectedProject().getProject().getFile("src/MapMIDlet.java");
		String source = new String(file.getContents().readAllBytes());
		// A source with no "$" left means every placeholder was replaced.
		assertTrue(source.contains("\"12ab\"") && source.contains("\"tok 9\"") && !source.contains("$"), source);
	}

	@Test
	void finishAddsLibraryOnlyOnce() throws Exception {
		// A separate project starts with only the src entry, so after Finish the classpath holds
		// exactly two entries: source and jar.
		TemplateWizard wizard = finish("map library");
		IJavaProject project = CurrentProject.getCurrentSelectedProject();
		IFile jar = project.getProject().getFile("Maps_API.jar");
		InputStream bundled = MapTemplateActivator.getDefault().getBundle().getEntry("/resources/Maps_API.jar").openStream();
		assertArrayEquals(bundled.readAllBytes(), jar.getContents().readAllBytes());
		IClasspathEntry[] classpath = project.getRawClasspath();
		assertEquals(2, classpath.length);
		assertEquals(JavaCore.newLibraryEntry(jar.getLocation(), null, null, true), classpath[1]);

		// performFinish has already asked for the dictionary once, and asking again must leave the
		// raw classpath unchanged, so the jar is never added twice.
		Map<String, String> dictionary = wizard.getTemplatePage().getDictionary();
		assertArrayEquals(classpath, project.getRawClasspath());
		assertEquals(Map.of("$app_ID$", "12ab", "$token_ID$", "tok 9"), dictionary);
	}
}
