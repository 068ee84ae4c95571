/*
 * Holds a process-wide high-quality-voice flag, which starts true until it is set otherwise.
 */
package me.elrania.app.im.call;

public class CallSetting {

	private static boolean mHighQualityVoice = true;
	
	public static void setHighQualityVoice(boolean highQualityVoice) {
		CallSetting.mHighQualityVoice = highQualityVoice;
	}
}
