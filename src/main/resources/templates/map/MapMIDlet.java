import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

/**
 * Shows a map, with the map library (Maps_API.jar) authorised by these ids.
 */
public class MapMIDlet extends MIDlet {

	static final String APP_ID = "$app_ID$";
	static final String TOKEN_ID = "$token_ID$";

	protected void startApp() {
		Display.getDisplay(this).setCurrent(new Form("Map"));
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
