// Stand-in for Apple's Java CoreAudio (com.apple.audio), which no registry serves:
// only what TriangleComponentMac calls.
package com.apple.audio.hardware;

import com.apple.audio.util.AudioBufferList;
import com.apple.audio.util.AudioTimeStamp;

/** Stand-in: the callback that fills an output device's buffers. */
public interface AudioDeviceIOProc {

    int execute(AudioDevice device, AudioTimeStamp inputTime, AudioBufferList inputList,
                AudioTimeStamp outputTime, AudioBufferList outputList, AudioTimeStamp now);
}
