package uk.co.belrevan.CoreAudio.Triangle;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * On a drag, sets drawing so the release will build a triangle. It also records the point and
 * widens the stroke's bounding box.
 */
class TriangleComponent$4 extends MouseMotionAdapter {

    private final TriangleComponent triangleComponent;

    TriangleComponent$4(TriangleComponent trianglecomponent) {
        triangleComponent = trianglecomponent;
    }

    public void mouseDragged(MouseEvent e) {
        triangleComponent.drawing = true;
        int x = e.getX();
        int y = e.getY();
        triangleComponent.drawnPoints.add(x, y);
        if (x < triangleComponent.minX) {
            triangleComponent.minX = x;
        } else if (x > triangleComponent.maxX) {
            triangleComponent.maxX = x;
        }
        if (y < triangleComponent.minY) {
            triangleComponent.minY = y;
        } else if (y > triangleComponent.maxY) {
            triangleComponent.maxY = y;
        }

    }
}
