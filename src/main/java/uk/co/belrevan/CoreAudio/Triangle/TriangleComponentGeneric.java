package uk.co.belrevan.CoreAudio.Triangle;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/*
 * The front-end with its audio output through Java Sound (javax.sound.sampled),
 * for any platform. Does the job of TriangleComponentMac's IOProc from a
 * thread of its own.
 *
 */
public class TriangleComponentGeneric extends TriangleComponent {

    //44.1kHz, 16-bit signed, stereo, little-endian
    public static final AudioFormat genericAudioFormat = new AudioFormat(44100.0f, 16, 2, true, false);

    private static final int framesPerBlock = 512;

    // setUpAudioOutput() runs from the superclass constructor, before this class's field
    // initialisers, so these fields have none.
    private SourceDataLine outLine;
    private volatile Thread outThread;

    protected void setUpAudioOutput() {
        try {
            SourceDataLine line = AudioSystem.getSourceDataLine(genericAudioFormat);
            // A few blocks of buffer keep the sound close behind a click.
            line.open(genericAudioFormat, 4 * framesPerBlock * genericAudioFormat.getFrameSize());
            outLine = line;
        } catch(Exception e) {
            System.out.println(e);
        }
    }

    public void startAudioOutput() {
        if (outLine == null) return; //no sound, but the window still works
        outLine.start();
        outThread = new Thread("TriangleComponentGeneric audio") {
            public void run() {
                byte[] block = new byte[framesPerBlock * genericAudioFormat.getFrameSize()];
                while (outThread == this) {
                    Triangle sounding = theSoundingTriangle;
                    int i = 0;
                    while (i < block.length) {
                        // getSignal() is in -3..3: scaled into -32767..32767, so it cannot wrap.
                        float signal = (sounding == null) ? 0.0f : sounding.getSignal();
                        int sample = Math.round(signal / 3.0f * Short.MAX_VALUE);
                        for (int c = 0; c < genericAudioFormat.getChannels(); c++) {
                            block[i++] = (byte) sample;
                            block[i++] = (byte) (sample >> 8);
                        }
                    }
                    outLine.write(block, 0, block.length);
                    repaint();
                }
            }
        };
        outThread.start();
    }

    public void stopAudioOutput() {
        if (outLine == null) return;
        Thread running = outThread;
        outThread = null;
        try {
            running.join();
        } catch(InterruptedException e) {
            System.out.println(e);
        }
        outLine.stop();
        outLine.close();
    }
}
