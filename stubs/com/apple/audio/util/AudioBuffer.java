// Stand-in for Apple's Java CoreAudio (com.apple.audio), which no registry serves:
// only what TriangleComponentMac calls.
package com.apple.audio.util;

/** Stand-in: one buffer of interleaved float samples. */
public class AudioBuffer {

    private final int numberOfChannels;
    private final CAMemoryObject data;

    public AudioBuffer(int numberOfChannels, CAMemoryObject data) {
        this.numberOfChannels = numberOfChannels;
        this.data = data;
    }

    public int getNumberOfChannels() {
        return numberOfChannels;
    }

    public CAMemoryObject getData() {
        return data;
    }
}
