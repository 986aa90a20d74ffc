package com.nokia.nde.templates.map.core;

import com.nokia.nde.templates.map.MapTemplateActivator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Copies the bundled map library jar into the selected project and appends it to the project's raw
 * classpath.
 */
public class MapCore {
	
	public void setAppTokenId(String appId, String tokenId) throws CoreException {
			setAppTokenIdTemplate(appId, tokenId);
	}
	
	/**
	 * Each call appends the library entry after the existing ones, unless an entry with its path is
	 * already present.
	 */
	private void setAppTokenIdTemplate(String appId, String tokenId) throws CoreException {
		IJavaProject javaProject = CurrentProject.getCurrentSelectedProject();
		addJar(javaProject, "/resources/Maps_API.jar", "/Maps_API.jar", null);
		
		String location = javaProject.getProject().getLocation().toString();
		
		IClasspathEntry entry = JavaCore.newLibraryEntry(new Path(location + "/Maps_API.jar"),null , null, true);
		
		IClasspathEntry[] oldClasspathEntries = javaProject.getRawClasspath();
		for (IClasspathEntry oldEntry : oldClasspathEntries)
			if (oldEntry.getPath().equals(entry.getPath()))
				return;
		// setRawClasspath replaces the whole list, so the old entries are copied first and the new
		// one goes last. For example, 3 old entries give an array of 4, with the jar at index 3.
		IClasspathEntry[] newEntries = new IClasspathEntry[oldClasspathEntries.length + 1];
		System.arraycopy(oldClasspathEntries, 0, newEntries, 0, oldClasspathEntries.length);
		newEntries[oldClasspathEntries.length] = entry;
		javaProject.setRawClasspath(newEntries, new NullProgressMonitor());
	}


	// insert the Maps API jar in the user's Java ME project
	private static IFile addJar(IJavaProject javaProject, String srcFilePath,
			String destFilePath, IProgressMonitor monitor) {
		// Open the source jar from the plugin's installed bundle
		// copy the content of the jar to the new location in the user's Java ME Project
		URL jarUrl = MapTemplateActivator.getDefault().getBundle()
				.getEntry(srcFilePath);
		IFile destFile = javaProject.getProject().getFile(destFilePath);
		InputStream jarInputStream = null;
		try {
			jarInputStream = jarUrl.openStream();
			// If the destination already exists, create throws a CoreException, which is swallowed
			// below, so the existing file is kept.
			destFile.create(jarInputStream, true, new NullProgressMonitor());
		} catch (CoreException e) {
			// ignored, the file is returned regardless
		} catch (IOException e) {
			// ignored, the file is returned regardless
		} finally {
			// Still null when openStream threw, so there is nothing to close.
			if (jarInputStream != null)
				try {
					jarInputStream.close();
				} catch (IOException e) {
					// ignored
				}
		}
		return destFile;
	}

}
