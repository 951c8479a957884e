package uk.co.belrevan.CoreAudio.Triangle;

import com.apple.audio.hardware.AudioDevice;
import com.apple.audio.hardware.AudioDeviceIOProc;
import com.apple.audio.hardware.AudioHardware;
import com.apple.audio.util.AudioBuffer;
import com.apple.audio.util.AudioBufferList;
import com.apple.audio.util.AudioTimeStamp;
import com.apple.audio.util.CAMemoryObject;

import java.util.Arrays;

public class TriangleComponentMac extends TriangleComponent {

private AudioDevice outDevice; 
private AudioDeviceIOProc outProc; 
private AudioBuffer outBuf;
private CAMemoryObject outData; 
private float[] floatBuf; 
private int numOutputChannels;

	protected void setUpAudioOutput() {
		// Set up an output buffer for use in the IOProc
		floatBuf = new float [1024];
		
		// Fill the buffer with zeros

		Arrays.fill(floatBuf, 0.0f);

		try {
				outDevice = AudioHardware.getDefaultOutputDevice();
				outProc = new AudioDeviceIOProc(){

					public synchronized int execute(AudioDevice device, AudioTimeStamp inputTime,
											AudioBufferList inputList, AudioTimeStamp outputTime,
											AudioBufferList outputList, AudioTimeStamp now)
					{
				
								float sample;

								// get a reference to the first AudioBuffer in the list
							
								outBuf = outputList.getBuffer(0);

								// get a reference to the underlying buffer in the AudioBuffer

								outData = outBuf.getData();		 // the buffer this IOProc will fill with audio.
		
								// With nothing sounding, the buffer is zeroed so silence is copied
								// out rather than the previous block.
								if (theSoundingTriangle == null) {
									Arrays.fill(floatBuf, 0.0f);
								} else {
		
									numOutputChannels = outBuf.getNumberOfChannels();
	
									// Each pass writes one interleaved frame, with one getSignal()
									// call copied into every channel. With 2 channels the 1024
									// floats hold 512 frames, so getSignal() runs 512 times per
									// callback. Only whole frames are written: with 6 channels the
									// last 4 floats stay zero.
									for (int i=0; i + numOutputChannels <= floatBuf.length; i++) {
										
										sample = theSoundingTriangle.getSignal();
										
										if (numOutputChannels==1) {
											floatBuf[i] = sample;
										} else if (numOutputChannels==2) {
											// Here i advances inside the loop body, so together
											// with the loop's own i++ it steps two slots per
											// frame.
											floatBuf[i++] = sample;
											floatBuf[i] = sample;
										} else {
					
										for (int j = 0; j<numOutputChannels; j++)				
												floatBuf[i + j] = sample;
										i = i + (numOutputChannels - 1); // skip ahead
										}
									}
								}
								
								//	copy the data from our local buffer to the output buffer.
			
								outData.copyFromArray(0, floatBuf, 0, floatBuf.length);
								repaint();
								
								return 0;
						}
					};
					// This only registers the callback. Audio starts in startAudioOutput().
					outDevice.addIOProc(outProc);
				
			} catch(Exception e) {
				System.out.println(e);
			}
	}

	/**
	 * Needs setUpAudioOutput() to have run first, or outDevice is null and the exception is only
	 * printed.
	 */
	public void startAudioOutput() {
			try {
					outDevice.start(outProc);
			} catch(Exception e) {
				System.out.println(e);
			}
	}

		
	
	public void stopAudioOutput() {
		try {
				outDevice.stop(outProc);
		} catch(Exception e) {
			System.out.println(e);
		}
		}

}
