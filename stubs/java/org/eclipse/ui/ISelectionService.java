/* Stand-in for the Eclipse workbench (see PlatformUI). */
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelection;

public interface ISelectionService {
	ISelection getSelection();
}
