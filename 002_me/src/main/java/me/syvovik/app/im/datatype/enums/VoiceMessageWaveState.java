/*
 * Int codes for voice wave state: STOP 1, PLAY 2 and PAUSE 3.
 */
package me.syvovik.app.im.datatype.enums;

public class VoiceMessageWaveState {
    public static final int PAUSE = 3;
    public static final int PLAY = 2;
    public static final int STOP = 1;
}
