/*
 * Builds the silent notification used while the transfer service is in the foreground, and reads
 * length-prefixed strings from a stream.
 */
package me.elrania.app.im.datatransfer;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.NotificationSoundUriWithDescription;
import me.elrania.app.im.util.ToolsForNotification;

public class DataTransferUtil {

    /**
     * If anything thrown while building the channel or the builder escapes, the catch falls back
     * to the legacy Notification constructor with the same icon and text.
     */
    public static Notification createNotification(String info, Context context) {
        Notification notify;
        try {
            String channelId = ToolsForNotification.createNotificationChannelTargetO(NotificationSoundUriWithDescription.Companion.getSilent());
            NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.icon35)
                    .setContentText(info)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId(ToolsForNotification.createNotificationChannelTargetO(NotificationSoundUriWithDescription.Companion.getSilent()));
            notify = localBuilder.build();

        } catch (Throwable e3) {
            notify = new Notification(R.drawable.icon35, info, System.currentTimeMillis());
        }

        return notify;
    }

    /**
     * Reads exactly len bytes in chunks of at most 1024. For len 2500 the reads are 1024 and 1024,
     * then the buffer shrinks to 1024-(3072-2500)=452. Short reads just loop again. len 0 gives a
     * zero-length buffer and returns an empty string. Bytes are decoded with the platform default
     * charset.
     */
    public static String readString(long len, DataInputStream inputStream) throws IOException {
        int n;
        long lenBak = len;

        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        long totalCount = 0;
        do {
            if (totalCount + 1024 > len) {
                buffer = new byte[1024 - (int) (totalCount + 1024 - len)];
            }
            n = inputStream.read(buffer);
            if (n < 0) {
                // stream ended before the whole string arrived
                return null;
            }
            totalCount += n;
            bos.write(buffer, 0, n);
            if (totalCount == lenBak) {
                return new String(bos.toByteArray());
            } else if (totalCount > lenBak) {
                return null;
            }
        } while (true);

    }
}
