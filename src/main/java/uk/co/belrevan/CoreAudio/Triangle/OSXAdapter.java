package uk.co.belrevan.CoreAudio.Triangle;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

/**
 * Joins the Mac OS X application menu (Apple's EAWT) to TheElectronicTriangle's
 * key activities. Loaded by name from TheElectronicTriangle.macOSXRegistration(),
 * so nothing else depends on the EAWT.
 *
 * ------------------------------------------------------------------------- */
public class OSXAdapter extends ApplicationAdapter {

    private static Application theApplication;

    private final TheElectronicTriangle mainApp;

    private OSXAdapter(TheElectronicTriangle mainApp) {
        this.mainApp = mainApp;
    }

    public void handleAbout(ApplicationEvent ae) {
        ae.setHandled(true); //we show our own About box
        mainApp.about();
    }

    public void handlePreferences(ApplicationEvent ae) {
        ae.setHandled(true);
        mainApp.preferences();
    }

    public void handleQuit(ApplicationEvent ae) {
        // Left unhandled, so the EAWT does not quit by itself: quit() stops the audio first.
        ae.setHandled(false);
        mainApp.quit();
    }

    /** Creates the EAWT Application once and joins its menu to the program. */
    public static void registerMacOSXApplication(TheElectronicTriangle inApp) {
        if (theApplication == null) {
            theApplication = new Application();
        }
        theApplication.addApplicationListener(new OSXAdapter(inApp));
    }

    /** Enables or disables the Preferences menu item. Needs registerMacOSXApplication() first. */
    public static void enablePrefs(boolean enabled) {
        theApplication.setEnabledPreferencesMenu(enabled);
    }
}
