/*
 * Tests Triangle with no window. It paints into an offscreen image to see which bar a strike hits,
 * and pulls samples from getSignal() to check range, decay and pitch. Most tests use one triangle
 * 200 pixels wide; the pitch test compares it with one 40 pixels wide.
 */
package uk.co.belrevan.CoreAudio.Triangle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TriangleTest {

    /** The colours drawn at the middle of bar 1 (left), bar 2 (bottom) and bar 3 (right). */
    static int[] barColours(Triangle t) {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        t.paint(image.createGraphics());
        // Each point is the midpoint of one side, for example (150,150) halfway between (200,50)
        // and (100,250).
        return new int[] {image.getRGB(150, 150), image.getRGB(200, 250), image.getRGB(250, 150)};
    }

    static Triangle struck(int x, int y) {
        Triangle t = new Triangle(200, 50, 100, 250, 300, 250);
        t.strike(x, y);
        return t;
    }

    @Test
    void aClickStrikesTheBarOnItsSideAndAMissStrikesNone() {
        int rest = Triangle.getRainbowColour(0).getRGB();
        // A bar just struck is expected to be painted in the rainbow colour for 0.7, and a bar at
        // rest in the colour for 0.
        int ringing = Triangle.getRainbowColour(0.7f).getRGB();
        assertArrayEquals(new int[] {ringing, rest, rest}, barColours(struck(150, 150)));
        assertArrayEquals(new int[] {rest, ringing, rest}, barColours(struck(200, 250)));
        assertArrayEquals(new int[] {rest, rest, ringing}, barColours(struck(250, 150)));

        Triangle t = new Triangle(200, 50, 100, 250, 300, 250);
        // (310,150) is 10 pixels beyond the rightmost x of 300, while (304,250) is only 4 beyond
        // it.
        assertFalse(t.strike(310, 150), "beyond the box's padding");
        assertEquals(0.0f, t.getSignal());
        assertTrue(t.strike(304, 250), "within the box's padding");
    }

    @Test
    void ringStaysWithinRangeAndDecays() {
        Triangle t = new Triangle(200, 50, 100, 250, 300, 250);
        for (int i = 0; i < 3; i++) { //kicks add up beyond what a bar can take
            t.strike(150, 150);
            t.strike(200, 250);
            t.strike(250, 150);
        }
        float first = 0, last = 0;
        // Three seconds of samples. first and last hold the loudest magnitude in the first and
        // last 4410 samples.
        for (int i = 0; i < 3 * 44100; i++) {
            float s = Math.abs(t.getSignal());
            assertTrue(s <= 3.0f, "sample " + i + ": " + s);
            if (i < 4410) first = Math.max(first, s);
            if (i >= 3 * 44100 - 4410) last = Math.max(last, s);
        }
        assertTrue(first > 1.0f && last < first / 100, first + " then " + last);
    }

    static int zeroCrossings(Triangle t) {
        int crossings = 0;
        float previous = t.getSignal();
        for (int i = 0; i < 4410; i++) {
            float s = t.getSignal();
            // Counts sign changes between neighbouring samples, so more crossings in the same 4410
            // samples means a higher pitch.
            if ((s < 0) != (previous < 0)) crossings++;
            previous = s;
        }
        return crossings;
    }

    @Test
    void shorterBarsRingHigher() {
        Triangle small = new Triangle(100, 100, 80, 135, 120, 135);
        Triangle large = new Triangle(200, 50, 100, 250, 300, 250);
        small.strike(100, 135);
        large.strike(200, 250);
        int smallCrossings = zeroCrossings(small), largeCrossings = zeroCrossings(large);
        assertTrue(smallCrossings > 2 * largeCrossings, smallCrossings + " against " + largeCrossings);
    }
}
