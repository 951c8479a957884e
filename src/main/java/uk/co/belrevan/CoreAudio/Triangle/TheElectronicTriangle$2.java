package uk.co.belrevan.CoreAudio.Triangle;

import java.awt.event.ComponentAdapter;

/**
 * Both handlers forward to the component, so the whole background is redrawn, not just the
 * triangle.
 */
class TheElectronicTriangle$2 extends ComponentAdapter {

    private final TheElectronicTriangle thePowerMouseOSC;

    TheElectronicTriangle$2(TheElectronicTriangle powermouseosc) {
        thePowerMouseOSC = powermouseosc;
    }

    public void componentResized() {
        System.out.println("RESIZED");
        thePowerMouseOSC.component.makeSureToRepaintEverything();
    }


    public void componentShown() {
        thePowerMouseOSC.component.makeSureToRepaintEverything();
    }
}
