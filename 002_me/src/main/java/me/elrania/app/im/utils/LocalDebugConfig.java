package me.elrania.app.im.utils;

/**
 * Switch for local test builds. DTApplication sets it to false at start; while it is true some
 * checks let test actions through.
 */
public class LocalDebugConfig {
    public static boolean isLocalDebug = false;
}
