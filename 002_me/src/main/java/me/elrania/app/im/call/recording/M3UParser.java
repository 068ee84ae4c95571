/*
 * Downloads an HLS-style playlist over HTTPS and turns its .mp3 entries into RecordingModel
 * segments, and separately fetches the raw bytes of a key file. While parsing, the playlist's most
 * recent key line and duration line are kept and applied to each .mp3 line that follows. A
 * relative key path is joined to the URL host part ending in ".net", and a segment name is joined
 * to the playlist's directory.
 */
package me.elrania.app.im.call.recording;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.exception.ExceptionUtils;

public class M3UParser {
    private static final String tag = "M3UParser";

    public static List<RecordingModel> parseStringFromUrl(String url) {
        if (url == null)
            return null;
        String urlMain = url;

        // the key URL is relative to the host part ending in ".net"
        int nIndex = urlMain.indexOf(".net");
        if (nIndex < 0)
            return null;
        String urlHost = url.substring(0, nIndex + 4);
        nIndex = url.lastIndexOf("/");
        if (nIndex < 0)
            return null;
        urlMain = url.substring(0, nIndex);

        TZLog.i(tag, "parseStringFromUrl urlMain=" + urlMain);
        List<RecordingModel> mp3List = null;
        InputStream in = null;
        try {
            // This is a substring test, not a prefix test, and it runs only after the host and
            // directory have been sliced out.
            if (!url.contains("https"))
                return null;

            in = OkHttpUtils.get()
                    .url(url)
                    .build()
                    .connTimeOut(Global.TimeOut)
                    .readTimeOut(Global.TimeOut)
                    .execute()
                    .body().byteStream();

            if (in == null) {
                TZLog.i(tag, "parseStringFromUrl InputStream == null...");
                return null;
            }
           mp3List = new ArrayList<RecordingModel>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            String key = "";
            String time = "";
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXT-X-KEY:")) {
                    // Each key line replaces the previous key, so later segments use the newest
                    // key.
                    key = "";
                    key += urlHost;
                    int begin = line.lastIndexOf("=", line.lastIndexOf("\""));
                    int end = line.lastIndexOf("\"");
                    // Takes the text after the last "=" before the last quote, skipping the opening
                    // quote, up to the last quote. So URI="/k/1" becomes urlHost + "/k/1".
                    key += line.substring(begin + 2, end);
                } else if (line.startsWith("#EXTINF:")) {
                    // Keeps the whole seconds before the last dot: "#EXTINF:12.000," gives "12". A
                    // line with no dot makes substring throw, which ends parsing through the catch
                    // below.
                    int end = line.lastIndexOf(".");
                    time = line.substring(8, end);
                } else if (line.length() > 0) {
                    // Only lines ending in ".mp3" become segments; other non-comment lines are
                    // skipped. Position is the 0-based index in the list.
                    if (line.endsWith(".mp3")) {
                        RecordingModel info = new RecordingModel();
                        info.setPosition(mp3List.size());
                        info.setKeyUrl(key);
                        info.setDuration(Integer.parseInt(time));
                        info.setMp3Url(String.format("%s/%s", urlMain, line));
                        mp3List.add(info);
                    }
                }
            }
        } catch (Exception e) {
            TZLog.i(tag, "parseStringFromUrl Exception..." + e.toString());
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return mp3List;
    }

    /**
     * Returns the downloaded body bytes, or null when url lacks "https" or any exception occurs. A
     * null url throws inside the try and is caught, so it also gives null.
     */
    public static byte[] parseKeyFromUrl(String url) {
        byte[] keyBytes = null;
        try {
            if (!url.contains("https"))
                return null;

            InputStream in = null;
            in = OkHttpUtils.get()
                    .url(url)
                    .build()
                    .connTimeOut(Global.TimeOut)
                    .readTimeOut(Global.TimeOut)
                    .execute()
                    .body().byteStream();

            if (in != null)
                keyBytes = ToolsForImage.ReadStream(in);

        } catch (Exception e) {
            TZLog.i(tag, "Dt recording parseKeyFromUrl Exception..." + ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
        }

        return keyBytes;
    }
}
