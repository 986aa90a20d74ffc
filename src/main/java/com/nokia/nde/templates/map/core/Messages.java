/*
 * Loads localized strings for the map template into static fields as the class loads; NLS fills
 * each public String field from the properties bundle entry whose key matches the field's name.
 */
package com.nokia.nde.templates.map.core;

import org.eclipse.osgi.util.NLS;

/**
 *
 * This enumerates translated messages used in the Map Template.
 *
 */
@SuppressWarnings("nls")
public class Messages
    extends NLS {

    /**
     * Base name of the properties file that initializeMessages looks up.
     */
    private static final String BUNDLE_NAME = "com.nokia.nde.templates.map.core.messages"; //$NON-NLS-1$
    
    public static String MapTemplateActivator_Plugin_Id;
    public static String MapTemplateWizardPage_Map_Config;
	public static String MapTemplateWizardPage_Token_Id;
	public static String MapTemplateWizardPage_App_Id;
	public static String MapTemplateWizardPage_Drm_Info_Title;
	public static String MapTemplateWizardPage_Enable_DRM_Support;
	public static String MapTemplateWizardPage_title;
	public static String MapTemplateWizardPage_description;
	public static String MapCore_Resource_Id_path;

	
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private, so the class is used only through its static fields.
     */
    private Messages() {
    }

}
