package me.syvovik.app.im.entity;

public class HilightType {
    public String getHilightLetters(byte p0) {
        return null;
    }
    public static CharSequence getHilightText(String p0, me.syvovik.app.im.entity.HilightType p1) {
        return null;
    }
    public static CharSequence getHilightText(String p0, byte p1, me.syvovik.app.im.entity.HilightType p2) {
        return null;
    }
}
