package com.nokia.nde.templates.map;

import org.eclipse.core.runtime.Plugin;

/**
 * The activator of the map template plug-in, created by OSGi.
 */
public class MapTemplateActivator extends Plugin {

	private static MapTemplateActivator plugin;

	public MapTemplateActivator() {
		plugin = this;
	}

	/**
	 * @return the shared instance
	 */
	public static MapTemplateActivator getDefault() {
		return plugin;
	}

}
