/* Stand-in for the Eclipse workbench's browser support: the desktop's browser, via xdg-open. */
package org.eclipse.ui.internal.browser;

import org.eclipse.ui.browser.IWebBrowser;

public class WorkbenchBrowserSupport {

	public static WorkbenchBrowserSupport getInstance() {
		return new WorkbenchBrowserSupport();
	}

	public IWebBrowser getExternalBrowser() {
		return url -> new ProcessBuilder("xdg-open", url.toString()).inheritIO().start();
	}
}
