package me.elrania.app.im.phonenumberadbuy.util;

/**
 * The answer of the server to ordering voicemail for a number bought through an ad: Result 1 is
 * success, with the voicemail type and its expire time.
 */
public class OrderVoicemailModel {
    public int Result;
    public int voicemailType;
    public long expireTime;
}
