package me.elrania.app.im.util;

import android.net.TrafficStats;
import android.os.Environment;
import android.os.StatFs;

/**
 * Device counters the offer reminders watch to see whether an app is being downloaded: the bytes
 * received so far and the free external storage.
 */
public class StorageStats {

    public static long getReceiveTotalTraffic() {
        long bytes = TrafficStats.getTotalRxBytes();
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    public static long getExternalStorageLeft() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
