/* Stand-in for MTJ (Mobile Tools for Java), which no registry serves: a template's page. */
package org.eclipse.mtj.ui.templates;

import java.util.Map;

import org.eclipse.jface.wizard.WizardPage;

public abstract class AbstractTemplateWizardPage extends WizardPage {

	protected AbstractTemplateWizardPage() {
		super("template");
	}

	/** @return the template's keys mapped to their values, asked for on Finish */
	public abstract Map<String, String> getDictionary();
}
