package com.nokia.nde.templates.map.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * The Java project that the user has selected in the IDE.
 */
public class CurrentProject {

	/**
	 * @return the Java project of the first selected element: the project or a Java element of it
	 */
	public static IJavaProject getCurrentSelectedProject() {
		Object element = ((IStructuredSelection) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getSelectionService().getSelection()).getFirstElement();
		if (element instanceof IJavaElement)
			return ((IJavaElement) element).getJavaProject();
		return JavaCore.create((IProject) element);
	}

}
