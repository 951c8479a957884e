package uk.co.belrevan.CoreAudio.Triangle;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A resize or show flags a full background redraw before repainting, so the intro text and
 * triangle come back.
 */
class TriangleComponent$5 extends ComponentAdapter {

    private final TriangleComponent triangleComponent;

    TriangleComponent$5(TriangleComponent trianglecomponent) {
        triangleComponent = trianglecomponent;
    }

    public void componentResized(ComponentEvent e) {
        triangleComponent.makeSureToRepaintEverything();
        triangleComponent.repaint();
    }

    public void componentShown(ComponentEvent e) {
           triangleComponent.makeSureToRepaintEverything();
        triangleComponent.repaint();
    }
}
