// Stand-in for Apple's Java CoreAudio (com.apple.audio), which no registry serves:
// only what TriangleComponentMac calls.
package com.apple.audio.util;

/** Stand-in: the memory behind an AudioBuffer, here a float array. */
public class CAMemoryObject {

    private final float[] memory;

    public CAMemoryObject(float[] memory) {
        this.memory = memory;
    }

    /** Copies length floats from src, starting at srcOffset, to this memory at offset (in floats). */
    public void copyFromArray(int offset, float[] src, int srcOffset, int length) {
        System.arraycopy(src, srcOffset, memory, offset, length);
    }
}
