/*
 * Downloads the image at the url in params[0] on a background thread, keeping the whole body in
 * memory. On the main thread it then saves the bytes as the head image of the signed-in user under
 * HeaderType.Elrania. Any failure is logged and yields null, which onPostExecute still passes to
 * saveHeadImage.
 */
package me.elrania.app.im.task;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.log.TZLog;

/**
 * After a Facebook sign-in, fetches the Facebook photo (params[0]: its url) and keeps it as my
 * head image.
 */
public class FacebookAvatarTask extends AsyncTask<String, Void, byte[]> {
    private static final String tag = "FacebookAvatarTask";

    @Override
    protected byte[] doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setInstanceFollowRedirects(true);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            TZLog.e(tag, "download facebook avatar failed " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] photo) {
        // The stored user id must be a decimal number; otherwise parseLong throws, here on the
        // main thread.
        long userId = Long.parseLong(DtAppInfo.getInstance().getUserID());
        HeadImgMgr.getInstance().saveHeadImage(userId, HeadImgMgr.HeaderType.Elrania, photo);
    }
}
