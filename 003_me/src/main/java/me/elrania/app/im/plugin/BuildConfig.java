package me.elrania.app.im.plugin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
