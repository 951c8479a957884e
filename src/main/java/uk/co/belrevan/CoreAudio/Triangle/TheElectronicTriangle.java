package uk.co.belrevan.CoreAudio.Triangle;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The main class. Hooks the GUI into the events.
 *
 * ------------------------------------------------------------------------- */
public class TheElectronicTriangle extends JFrame {

    TriangleComponent component;
    /**
     * Computed once when the class loads. The OS name is lowercased first, so its case does not
     * matter.
     */
    public static boolean MAC_OS_X = (System.getProperty("os.name").toLowerCase().startsWith("mac os x"));

    // -------------------------------------------------------------------------

    /** Entry point. Creates the application */
    public static void main(String[] args) {
        new TheElectronicTriangle();
    }

    /** Constructor which acts as entry:
    creates the GUI and starts the audio output. */
    public TheElectronicTriangle() {
        // initialize superclass and set up some GUI attributes
        super();

        Dimension screenSize = this.getToolkit().getScreenSize();
        // The window fills the middle 4/5 of the screen. On a 1920x1080 screen it is placed at
        // (192,108) with size 1536x864.
        this.setBounds(screenSize.width/10,screenSize.height/10,screenSize.width*4/5,screenSize.height*4/5);

        this.setTitle("The Electronic Triangle");

        if (MAC_OS_X) {
            this.getContentPane().add(component = new TriangleComponentMac());
        } else {
            this.getContentPane().add(component = new TriangleComponentGeneric());
        }

        //Special cross-platform Quit behaviour
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE set, closing the window goes only through this listener, so
        // audio is always stopped before the process exits.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                quitAction();
            }
        });
        // Both handlers forward to the component, so the whole background is redrawn, not just the
        // triangle.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                System.out.println("RESIZED");
                component.makeSureToRepaintEverything();
            }

            public void componentShown(ComponentEvent e) {
                component.makeSureToRepaintEverything();
            }
        });

        //MAC OS X registration, if applicable
        macOSXRegistration();

        this.repaint();

		this.setVisible(true);

        this.repaint();

        // Audio starts last, once the frame is visible and the component exists.
        component.startAudioOutput();
    }

    /**
     * Audio output is stopped before System.exit(0), so the output path is shut down first.
     * Nothing after the exit call ever runs.
     */
    public void quitAction() {
        component.stopAudioOutput();
        System.exit(0);
    }

    /**
     * Handles MAC OS X setup by delegating to a special class.
     */
    public void macOSXRegistration() {
        if (MAC_OS_X) {
            try {
                // The adapter is looked up by name, so this class compiles and runs without it.
                // Non-Mac systems never reach this code.
                Class osxAdapter = Class.forName("uk.co.belrevan.CoreAudio.Triangle.OSXAdapter");
                
                // This is slightly gross.  To reduce dependencies on Mac stuff, we 
                // create a reference to our application as a parameter
                Class[] defArgs = { TheElectronicTriangle.class };
                Method registerMethod = osxAdapter.getDeclaredMethod("registerMacOSXApplication", defArgs);
                if (registerMethod != null) {
                    // The Class object is passed as the receiver. Method.invoke ignores the
                    // receiver for static methods.
                    registerMethod.invoke(osxAdapter, new Object[] { this });
                }
                // Finally enable the Preferences menu item
                defArgs[0] = boolean.class;
                // The parameter-type array from the first lookup is reused, now describing a
                // single boolean argument.
                Method prefsEnableMethod = osxAdapter.getDeclaredMethod("enablePrefs", defArgs);
                if (prefsEnableMethod != null) {
                    prefsEnableMethod.invoke(osxAdapter, new Object[] { Boolean.TRUE });
                }
            } catch (NoClassDefFoundError e) {
                // Thrown if the OSXAdapter is loaded on a system without the EAWT
                System.err.println("This version of Mac OS X does not support the Apple EAWT.  Application Menu handling has been disabled (" + e + ")");
            } catch (ClassNotFoundException e) {
                System.err.println("This version of Mac OS X does not support the Apple EAWT.  Application Menu handling has been disabled (" + e + ")");
            } catch (Exception e) {
            	// Any other reflection failure is logged, and startup carries on without the Mac
            	// menu handling.
            	System.err.println("Exception while loading the OSXAdapter:");
            	e.printStackTrace();
            }
        }
    }

    /*
	* Key activities.
	*/

    public void about() {
        final String aboutString =
            "\n" +
            "The Electronic Triangle - (C) 2004 Alex Morgan\n" +
            "(Based on a dream by Jamie Reed.)\n" +
            "\n" +
            "The Electronic Triangle allows you to use your mouse to draw a triangle\n" +
            "onscreen, and then \"hit\" it by clicking on it.\n" +
            "\n" +
            "Technically, the triangle that you draw is made up of three simple Newtonian resonators\n" +
            "(which act almost exactly like stiff springs). The length of the bar determines\n" +
            "the \"spring constant\" (the \"stiffness\" of the spring) and therefore the pitch that they\n" +
            "resonate at.\n" +
            "\n" +
            "The three Newtonian resonators are \"coupled\" together - the vibration in bar #1 affects the\n" +
            "vibration of bar #2, etc. This simulates the way the resonances are coupled in a real \n" +
            "musical triangle.\n" + 
            "\n" +
            "The main difference is that you can experiment with different sizes and shapes of triangle!\n" +
            "\n" +
            "For more information visit Alex's website:\n" +
            "  http://www.alexmorgan.example";

        JOptionPane.showMessageDialog(this, aboutString, "About The Electronic Triangle", JOptionPane.INFORMATION_MESSAGE);
    }

    public void preferences() {
      //There are no preferences yet!
    }

    //Performs any final requirements before shutting down.
    public void quit() {
        // Both quit paths share quitAction, so audio is always stopped.
        quitAction();
    }
}
