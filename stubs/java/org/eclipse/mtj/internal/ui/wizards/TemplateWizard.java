/*
 * Stand-in for MTJ (Mobile Tools for Java), which no registry serves: the template wizard shows
 * the template's page in its own; Finish writes the template's files with its dictionary applied.
 */
package org.eclipse.mtj.internal.ui.wizards;

import java.nio.file.Files;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.*;
import org.eclipse.jface.wizard.*;
import org.eclipse.mtj.ui.templates.AbstractTemplateWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.Bundle;

public class TemplateWizard extends Wizard {

	private final IFolder sourceFolder;
	private final IConfigurationElement template;
	private final AbstractTemplateWizardPage templatePage;

	public TemplateWizard(IFolder sourceFolder) throws CoreException {
		this.sourceFolder = sourceFolder;
		template = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.mtj.ui.mtjtemplate")[0];
		templatePage = (AbstractTemplateWizardPage) template.createExecutableExtension("page");
		templatePage.setWizard(this);
	}

	public AbstractTemplateWizardPage getTemplatePage() {
		return templatePage;
	}

	public void addPages() {
		addPage(new WizardPage("host", template.getAttribute("name"), null) {
			public void createControl(Composite parent) {
				setControl(new Composite(parent, SWT.NONE));
				templatePage.createControl((Composite) getControl());
			}

			public boolean isPageComplete() {
				return templatePage.isPageComplete();
			}
		});
	}

	public boolean performFinish() {
		Map<String, String> dictionary = templatePage.getDictionary();
		Bundle bundle = Platform.getBundle(template.getContributor().getName());
		try {
			for (URL file : Collections.list(bundle.findEntries(template.getAttribute("folder"), "*", false))) {
				String text;
				try (var in = file.openStream()) {
					text = new String(in.readAllBytes());
				}
				for (Map.Entry<String, String> entry : dictionary.entrySet())
					text = text.replace(entry.getKey(), entry.getValue());
				Files.writeString(sourceFolder.getLocation().append(new Path(file.getPath()).lastSegment()).toFile().toPath(), text);
			}
			sourceFolder.refreshLocal(IResource.DEPTH_ONE, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
