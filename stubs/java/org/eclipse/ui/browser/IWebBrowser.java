/* Stand-in for the Eclipse workbench's browser support, which cannot start here. */
package org.eclipse.ui.browser;

import java.net.URL;

public interface IWebBrowser {
	void openURL(URL url) throws Exception;
}
