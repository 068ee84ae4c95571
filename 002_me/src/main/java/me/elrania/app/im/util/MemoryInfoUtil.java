/*
 * Builds a one-line summary of the Java heap, in kilobytes, for writing to logs.
 */
package me.elrania.app.im.util;

/**
 * The app's memory use, for logs.
 */
public class MemoryInfoUtil {

    public static String getMemoryInfo() {
        Runtime rt = Runtime.getRuntime();
        // Used is reserved minus free; dividing by 1024 drops the remainder, so 2047 bytes shows
        // as 1KB.
        long used = (rt.totalMemory() - rt.freeMemory()) / 1024;
        return "used=" + used + "KB total=" + rt.totalMemory() / 1024 + "KB max=" + rt.maxMemory() / 1024 + "KB";
    }
}
