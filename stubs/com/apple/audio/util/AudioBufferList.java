// Stand-in for Apple's Java CoreAudio (com.apple.audio), which no registry serves:
// only what TriangleComponentMac calls.
package com.apple.audio.util;

/** Stand-in: the buffers handed to an IOProc. */
public class AudioBufferList {

    private final AudioBuffer[] buffers;

    public AudioBufferList(AudioBuffer... buffers) {
        this.buffers = buffers;
    }

    public AudioBuffer getBuffer(int index) {
        return buffers[index];
    }
}
