package com.nokia.nde.templates.map.page;

import com.nokia.nde.templates.map.core.MapCore;
import com.nokia.nde.templates.map.core.Messages;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.mtj.ui.templates.AbstractTemplateWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.internal.browser.WorkbenchBrowserSupport;

/**
 * This is the sole wizard page for the LBS Map Template. The
 * wizard is used to get user input for various inputs such as 
 * App id and token Id.
 *
 * 
 * 
 */
public class MapTemplateWizardPage extends AbstractTemplateWizardPage {

    /**
     * Both fields are created in createControl, so getDictionary must not run before the control
     * exists.
     */
    private Text appIdTxt;
    private Text tokenIdTxt;

    
    public void createControl( Composite parent )
    {
        createMapUIControl( parent );
    }

    /**
     * Returns the dictionary of template keywords mapped to the user data,
     * and adds the Maps API jar to the current project.
     *
     * @return Map<String,String> with parameter keywords and user data
     *         from the UI.
     */
    public Map<String, String> getDictionary()
    {
    	Map<String, String> dict = new HashMap<String, String>();
    	
    	// The keys are the placeholders replaced in the template files. Values are trimmed and
    	// become empty strings when a field is blank.
    	dict.put("$app_ID$", appIdTxt.getText().trim());
    	dict.put("$token_ID$", tokenIdTxt.getText().trim());
        
        try {

        	MapCore mapCore = new MapCore();
        	// The raw, untrimmed text goes to MapCore, unlike the dictionary values above.
			// This changes the project as well: it copies the jar and extends the classpath. Every
			// call to getDictionary repeats that.
			mapCore.setAppTokenId(appIdTxt.getText(), tokenIdTxt.getText());

		} catch (CoreException e) {
			// On failure the dictionary is still returned, so generation goes on without the
			// classpath change.
			e.printStackTrace();
		}
        return dict;
    }


	/**
	 * The page is always complete, so empty app and token ids are accepted and Finish is never
	 * blocked by the fields.
	 */
	@Override
	public boolean isPageComplete() {
		return true;
	}
 
    /** Create MAP UI Control
     * 
     * @param parent
     */
    private void createMapUIControl( Composite parent )
    {
        GridData data = null;
        parent.setLayout( new GridLayout( 1, false ) );

        Group grpMain = new Group(parent,SWT.NONE);
        grpMain.setText(Messages.MapTemplateWizardPage_Map_Config);
        data = new GridData(SWT.FILL, SWT.FILL, true, false);
        grpMain.setLayoutData(data);
        grpMain.setLayout( new GridLayout(1,false) );

        //DRM Info Link
        FontData[] fontData = parent.getDisplay().getSystemFont().getFontData();
        // Same name and height as the system font, with normal style. It is shared by the link and
        // the title label, and disposed with the group that holds both.
        Font font = new Font(parent.getDisplay(),fontData[0].getName(), fontData[0].getHeight(), SWT.NORMAL);
        grpMain.addDisposeListener(new DisposeListener() {
	        public void widgetDisposed(DisposeEvent e) {
	        	font.dispose();
	        }});
        Link lblWhatIsDrm = new Link(grpMain,SWT.WRAP);
        lblWhatIsDrm.setFont(font);
        lblWhatIsDrm.setText(Messages.MapTemplateWizardPage_Drm_Info_Title);
        data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
        lblWhatIsDrm.setLayoutData(data);

        // Selecting the link opens a fixed registration page in the external browser. Any failure
        // is only printed.
        lblWhatIsDrm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
		    String registrationUrl = "https://api.developer.nokia.com/ovi-api/ui/registration";
			try {
				IWebBrowser browser = WorkbenchBrowserSupport.getInstance().getExternalBrowser();
		         browser.openURL(new URL (registrationUrl));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}});
       
        //grp Sub -> AppID, tokenID
		Group grpSub = new Group(grpMain,SWT.NONE);
		data = new GridData(SWT.FILL, SWT.FILL, true, false);
        grpSub.setLayoutData(data);
        // Two columns, so each label sits beside its text field.
        grpSub.setLayout( new GridLayout(2,false) );
		
		// App ID       
        Label lblAppId = new Label(grpSub,SWT.NONE);
        lblAppId.setText(Messages.MapTemplateWizardPage_App_Id);        
        data = new GridData(GridData.BEGINNING);
        lblAppId.setLayoutData(data);
      
        appIdTxt = new Text(grpSub, SWT.BORDER);
        appIdTxt.setText("");	       
        appIdTxt.setEnabled(true);
        // Refreshes the wizard buttons on every edit. Because isPageComplete always returns true,
        // the button state does not depend on the text.
        appIdTxt.addModifyListener(new ModifyListener() {	        
	        public void modifyText(ModifyEvent e) {
	        	getWizard().getContainer().updateButtons();
	        }});       
         
        data = new GridData(GridData.FILL_BOTH);
        appIdTxt.setLayoutData(data);   
        
        // Token Id
        Label lblTokenId = new Label(grpSub,SWT.NONE);
        lblTokenId.setText(Messages.MapTemplateWizardPage_Token_Id);
        data = new GridData(GridData.BEGINNING);
        lblTokenId.setLayoutData(data);

        tokenIdTxt = new Text(grpSub, SWT.BORDER);
        tokenIdTxt.setText("");	        
        tokenIdTxt.setEnabled(true);
        tokenIdTxt.addModifyListener(new ModifyListener() {	        
	        public void modifyText(ModifyEvent e) {
	        	getWizard().getContainer().updateButtons();
	        }});      
        
         
        data = new GridData(GridData.FILL_BOTH);
        tokenIdTxt.setLayoutData(data);
                
        Label lblInfoTitle = new Label(grpMain,SWT.WRAP);
        lblInfoTitle.setFont(font);
        lblInfoTitle.setText(Messages.MapTemplateWizardPage_title);
        data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
        lblInfoTitle.setLayoutData(data);

        Label lblInfo = new Label(grpMain,SWT.WRAP);
        lblInfo.setText(Messages.MapTemplateWizardPage_description);
        data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
        lblInfo.setLayoutData(data);
       
   }
}
