/* Stand-in for the Eclipse workbench, which cannot start here: the active window's selection. */
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;

public final class PlatformUI {

	private static ISelection selection = StructuredSelection.EMPTY;

	public static IWorkbench getWorkbench() {
		return () -> () -> () -> selection;
	}

	/** Stand-in only: what the IDE user's click selects. */
	public static void select(ISelection newSelection) {
		selection = newSelection;
	}
}
