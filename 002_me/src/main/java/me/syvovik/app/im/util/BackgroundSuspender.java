package me.syvovik.app.im.util;

public class BackgroundSuspender {
    public static final int INSTANCE = 1;
}
