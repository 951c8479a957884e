// Stand-in for Apple's Java CoreAudio (com.apple.audio), which no registry serves:
// only what TriangleComponentMac calls.
package com.apple.audio.util;

/** Stand-in: a time stamp handed to an IOProc; TriangleComponentMac reads none, so it holds none. */
public class AudioTimeStamp {
}
