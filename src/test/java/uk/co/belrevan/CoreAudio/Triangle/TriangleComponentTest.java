/*
 * Drives a TriangleComponent with synthetic mouse events and checks both what it builds and what
 * it plays. drawTriangle and clickBottomBar are the shared gestures. played() and peak() read back
 * the samples in triangle.wav and measure how loud they are. The generic component is heard
 * through its own output thread. The Mac component is heard through its device, and is also tested
 * by calling its IOProc by hand with a six-channel buffer.
 */
package uk.co.belrevan.CoreAudio.Triangle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.apple.audio.hardware.AudioDeviceIOProc;
import com.apple.audio.util.AudioBuffer;
import com.apple.audio.util.AudioBufferList;
import com.apple.audio.util.CAMemoryObject;

/**
 * The component's jobs, with what it plays landing in triangle.wav through the stand-in sound
 * card (stubs/asound.conf, set by the build for the tests).
 */
class TriangleComponentTest {

    /**
     * Every event has button 1 held, a click count of 1 and the current time as its timestamp.
     */
    static void mouse(TriangleComponent c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Drags round a triangle with its top at (200,50) and lower corners (100,250) and (300,250). */
    static void drawTriangle(TriangleComponent c) {
        mouse(c, MouseEvent.MOUSE_PRESSED, 200, 50);
        // Goes down the left side, along the bottom (dipping to y=252) and up the right. It ends 5
        // pixels from the start, and the corners still come out exact.
        int[][] stroke = {{150, 150}, {100, 250}, {200, 252}, {300, 250}, {250, 150}, {201, 55}};
        for (int[] p : stroke) {
            mouse(c, MouseEvent.MOUSE_DRAGGED, p[0], p[1]);
        }
        mouse(c, MouseEvent.MOUSE_RELEASED, 201, 55);
    }

    static void clickBottomBar(TriangleComponent c) {
        // Press, release and click all fall on one point, the midpoint of the bottom side, so the
        // gesture is a strike, not a stroke.
        mouse(c, MouseEvent.MOUSE_PRESSED, 200, 250);
        mouse(c, MouseEvent.MOUSE_RELEASED, 200, 250);
        mouse(c, MouseEvent.MOUSE_CLICKED, 200, 250);
    }

    /** The samples played since the stand-in sound card's line was last opened. */
    static short[] played() throws Exception {
        byte[] wav = Files.readAllBytes(Path.of("triangle.wav"));
        // Skips the 44-byte WAV header and reads the rest as 16-bit little-endian samples, with
        // both channels interleaved.
        short[] samples = new short[(wav.length - 44) / 2];
        ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    static int peak(short[] samples, int from, int to) {
        int peak = 0;
        for (int i = from; i < to; i++) {
            // The short is promoted to int before Math.abs, so -32768 gives 32768 without
            // overflowing.
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }

    @Test
    void strokeBuildsTheTriangleAndAClickStrikesIt() {
        TriangleComponentGeneric c = new TriangleComponentGeneric();
        c.startAudioOutput();
        try {
            drawTriangle(c);
            Triangle drawn = c.theTriangle;
            assertEquals("Triangle [200,50] [100,250] [300,250]", drawn.toString());

            clickBottomBar(c);
            assertSame(drawn, c.theTriangle, "a click is no stroke: the triangle stays");
            // The struck triangle becomes the one the output thread reads.
            assertSame(drawn, c.theSoundingTriangle);
            assertNotEquals(0.0f, drawn.getSignal());
        } finally {
            c.stopAudioOutput();
        }
    }

    @Test
    void struckTriangleRingsThroughTheSoundOutputAndDiesAway() throws Exception {
        TriangleComponentGeneric c = new TriangleComponentGeneric();
        drawTriangle(c);
        c.startAudioOutput();
        clickBottomBar(c);
        Thread.sleep(2500);
        c.stopAudioOutput();

        short[] samples = played();
        int loudest = peak(samples, 0, samples.length);
        // 44100/2 = 22050 samples. Over two interleaved channels that is 11025 frames, a quarter
        // second at 44.1 kHz.
        int tail = peak(samples, samples.length - 44100 / 2, samples.length); //last quarter second
        assertTrue(loudest > 3000, "heard: peak " + loudest);
        assertTrue(tail < loudest / 10, "dies away: tail " + tail + " of " + loudest);
    }

    @Test
    void triangleComponentMacIsHeardThroughTheOutputDevice() throws Exception {
        TriangleComponentMac c = new TriangleComponentMac();
        drawTriangle(c);
        c.startAudioOutput();
        clickBottomBar(c);
        Thread.sleep(1000);
        c.stopAudioOutput();

        short[] samples = played();
        assertTrue(peak(samples, 0, samples.length) > 3000);
    }

    @Test
    void triangleComponentMacFillsWholeFramesOnASixChannelDevice() throws Exception {
        TriangleComponentMac c = new TriangleComponentMac();
        drawTriangle(c);
        clickBottomBar(c);
        // outProc is private, so it is fetched by reflection and called directly, with no device
        // thread involved.
        Field outProc = TriangleComponentMac.class.getDeclaredField("outProc");
        outProc.setAccessible(true);
        // 1024 floats over 6 channels make 170 whole frames (1020 floats). The loop below leaves
        // the last 4 floats unchecked.
        float[] played = new float[1024];
        ((AudioDeviceIOProc) outProc.get(c)).execute(null, null, null, null,
                new AudioBufferList(new AudioBuffer(6, new CAMemoryObject(played))), null);
        assertNotEquals(0.0f, played[0]);
        for (int frame = 0; frame + 6 <= played.length; frame += 6) {
            for (int j = 1; j < 6; j++) {
                assertEquals(played[frame], played[frame + j], "frame at " + frame);
            }
        }
    }

    @Test
    void plumbSoundSystemReportsWhetherLinesSupportTheFormat() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Autoflush makes the report readable from the buffer, and finally restores System.out
        // even if the call throws.
        System.setOut(new PrintStream(out, true));
        try {
            TriangleComponent.plumbSoundSystem();
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("MIXER 0:"), out.toString());
        assertTrue(out.toString().contains("The desired AudioFormat IS supported."), out.toString());
    }
}
