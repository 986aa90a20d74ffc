/* Stand-in for the Eclipse workbench (see PlatformUI). */
package org.eclipse.ui;

public interface IWorkbenchWindow {
	ISelectionService getSelectionService();
}
