/*
 * Checks two pieces of TheElectronicTriangle's set-up. Showing or resizing the frame must set its
 * component's needToRepaintBackground flag. OSXAdapter must declare the two static methods that
 * are looked up by name at run time.
 */
package uk.co.belrevan.CoreAudio.Triangle;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ComponentEvent;
import java.lang.reflect.Modifier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Needs a display (xvfb-run where there is none). */
class TheElectronicTriangleTest {

    @Test
    void showingOrResizingTheWindowFlagsAFullRedraw() throws Exception {
        TheElectronicTriangle frame = new TheElectronicTriangle();
        try {
            for (int id : new int[] {ComponentEvent.COMPONENT_SHOWN, ComponentEvent.COMPONENT_RESIZED}) {
                boolean[] flagged = new boolean[1];
                // Clearing, dispatching and reading all happen together on the event thread, and
                // the one-element array carries the result out of the lambda.
                SwingUtilities.invokeAndWait(() -> {
                    // Cleared first, so a flag already set while the frame was being built cannot
                    // pass the check.
                    frame.component.needToRepaintBackground = false;
                    frame.dispatchEvent(new ComponentEvent(frame, id));
                    flagged[0] = frame.component.needToRepaintBackground;
                });
                assertTrue(flagged[0], "event " + id);
            }
        } finally {
            frame.component.stopAudioOutput();
            frame.dispose();
        }
    }

    @Test
    void macMenuAdapterHasWhatMacOSXRegistrationLooksUp() throws Exception {
        // Uses the class name as a string, the way it is found at run time, and checks both
        // methods are static so they can be called with no instance.
        Class<?> osxAdapter = Class.forName("uk.co.belrevan.CoreAudio.Triangle.OSXAdapter");
        assertTrue(Modifier.isStatic(osxAdapter.getDeclaredMethod("registerMacOSXApplication", TheElectronicTriangle.class).getModifiers()));
        assertTrue(Modifier.isStatic(osxAdapter.getDeclaredMethod("enablePrefs", boolean.class).getModifiers()));
    }
}
