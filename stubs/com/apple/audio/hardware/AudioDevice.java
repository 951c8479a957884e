// Stand-in for Apple's Java CoreAudio (com.apple.audio), which no registry serves:
// only what TriangleComponentMac calls.
package com.apple.audio.hardware;

import com.apple.audio.util.AudioBuffer;
import com.apple.audio.util.AudioBufferList;
import com.apple.audio.util.CAMemoryObject;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Stand-in: an output device. While started, it calls its IOProc from a thread of its own with
 * one 2-channel buffer of 1024 floats, and plays what the IOProc copied in (clipped to -1..1, as
 * CoreAudio does) through Java Sound's default line.
 */
public class AudioDevice {

    private static final AudioFormat lineFormat = new AudioFormat(44100.0f, 16, 2, true, false);

    private AudioDeviceIOProc ioProc;
    private volatile Thread ioThread;

    public void addIOProc(AudioDeviceIOProc proc) {
        ioProc = proc;
    }

    public void start(AudioDeviceIOProc proc) throws LineUnavailableException {
        if (proc != ioProc) throw new IllegalArgumentException("IOProc not added to this device");
        SourceDataLine line = AudioSystem.getSourceDataLine(lineFormat);
        line.open(lineFormat);
        line.start();
        float[] floats = new float[1024];
        AudioBufferList outputList = new AudioBufferList(new AudioBuffer(2, new CAMemoryObject(floats)));
        ioThread = new Thread("AudioDevice") {
            public void run() {
                byte[] bytes = new byte[floats.length * 2];
                while (ioThread == this) {
                    proc.execute(AudioDevice.this, null, null, null, outputList, null);
                    for (int i = 0; i < floats.length; i++) {
                        int sample = Math.round(Math.max(-1.0f, Math.min(1.0f, floats[i])) * Short.MAX_VALUE);
                        bytes[2 * i] = (byte) sample;
                        bytes[2 * i + 1] = (byte) (sample >> 8);
                    }
                    line.write(bytes, 0, bytes.length);
                }
                line.stop();
                line.close();
            }
        };
        ioThread.start();
    }

    public void stop(AudioDeviceIOProc proc) throws InterruptedException {
        Thread running = ioThread;
        ioThread = null;
        running.join();
    }
}
