// Stand-in for Apple's Java CoreAudio (com.apple.audio), which no registry serves:
// only what TriangleComponentMac calls.
package com.apple.audio.hardware;

/** Stand-in: the machine's audio hardware. */
public class AudioHardware {

    public static AudioDevice getDefaultOutputDevice() {
        return new AudioDevice();
    }
}
