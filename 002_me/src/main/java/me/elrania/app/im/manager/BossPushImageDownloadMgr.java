/*
 * Downloads a push image from a URL and stores it as a bitmap file under
 * SDCardUtil.BossPushImagePath. downloadPushImage starts an ImgDownloadTask on the thread pool.
 * The task tries an S3FileDownloader download up to twice: the raw file is written under the name
 * without its extension, then decoded and re-saved under the full file name when the download
 * completes. If the second S3 attempt fails, a plain HttpURLConnection download decodes the stream
 * straight to a bitmap and saves it under that same full name. Each path ensures the directory
 * exists first and reports outcomes through TZLog and EventTracker.
 */
package me.elrania.app.im.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.cdn.S3FileDownloader;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForImage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

public class BossPushImageDownloadMgr {
    public static final String TAG = "BossPushImageDownloadMgr";

    /**
     * Returns null if creating the directory throws, if connecting or reading throws (the
     * exception is caught and logged), or if BitmapFactory cannot decode the body; otherwise
     * returns the decoded bitmap without writing it anywhere.
     */
    private static Bitmap downLoadImageUseHttpUrlConnection(String imageUrl){
        TZLog.i(TAG, "downLoadImageUseHttpUrlConnection");
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try{
            createBossPushImageFile();
        } catch(Exception e){
            TZLog.i(TAG, "downloadBackgroundImg Exception " + e.toString());
            return null;
        }
        try{
            URL url = new URL(imageUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Both the connect timeout and the read timeout are 8000 ms.
            urlConnection.setConnectTimeout(8000);
            urlConnection.setReadTimeout(8000);
            urlConnection.setDoInput(true);
            // Turning off caching makes each attempt fetch from the server rather than reuse an
            // earlier cached response.
            urlConnection.setUseCaches(false);
            is = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        }
        catch(Exception e){
            TZLog.i(TAG, "downLoadImageUseHttpUrlConnection" + " e = " + e.toString());
            e.printStackTrace();
        }finally{
            // The stream is closed before the connection is disconnected, and an IOException from
            // closing is caught so an already decoded bitmap is still returned.
            try{
                if (is != null) {
                    is.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns true when startDownload returns and the downloader does not report a cancel.
     * Decoding and saving happen in onDownloadComplete, and their outcome does not change this
     * result. Example: "x/y/banner.png" gives name "banner.png" and version "banner", so the raw
     * file goes to BossPushImagePath + "banner" and the bitmap to BossPushImagePath +
     * "banner.png".
     */
    private static boolean downloadBackgroundImg(String imageUrl){
        TZLog.i(TAG, " downloadBackgroundImg start" + " imageUrl = " + imageUrl);
        EventTracker.getInstance().sendEvent("boss_push", "download_push_start_download", imageUrl, 0);
        final String name = getNameFromUrl(imageUrl);
        if(TextUtils.isEmpty(name)){
            return false;
        }
        // Without a dot, lastIndexOf returns -1 and the substring below would throw, so such names
        // are rejected here.
        if(!name.contains(".")){
            return false;
        }
        final String version = name.substring(0, name.lastIndexOf('.'));
        // A name such as ".png" leaves an empty version, which would make the raw file path just
        // the directory.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try{
            createBossPushImageFile();
        } catch(Exception e){
            TZLog.i(TAG, "downloadBackgroundImg Exception " + e.toString());
            return false;
        }

        S3FileDownloader s3FileDownloader = new S3FileDownloader(SDCardUtil.BossPushImagePath + version, imageUrl);
        s3FileDownloader.setDownloaderListener(new S3FileDownloader.S3FileDownloaderListener(){
            @Override
            public void onDownloadProgress(int progress) {

            }
            @Override
            public void onDownloadCanceled() {
                TZLog.d(TAG, "onDownload group bakcground image canceled ");
                EventTracker.getInstance().sendEvent("boss_push", "download_push_download_cancel", null, 0);
            }
            @Override
            public void onDownloadComplete() {
                EventTracker.getInstance().sendEvent("boss_push", "download_push_download_complete", null, 0);
                // Arguments follow file2ImageAndSave's order: the full file name to save as, then
                // the extension-less raw file to read.
                file2ImageAndSave(name, version);
            }
        });
        try{
            s3FileDownloader.startDownload();
            TZLog.i(TAG, "mS3FileDownloader"  + " startDownload" + " imageUrl  " + imageUrl + " version = " + version + " SDCardUtil.BossPushImagePath " + SDCardUtil.BossPushImagePath);
            if(s3FileDownloader.isCanceled()){
                TZLog.i(TAG, "mS3FileDownloader" + " isCanceled");
                return false;
            }
            return true;
        } finally{
            s3FileDownloader.release();
            TZLog.i(TAG, "mS3FileDownloader"  + " release");
        }
    }

    /**
     * A null or empty URL is ignored; every other call creates its own task, so repeated calls for
     * one URL run independently.
     */
    public static void downloadPushImage(String url) {
        if (org.apache.commons.lang.StringUtils.isEmpty(url)) {
            TZLog.i(TAG, "checkNeedToDownloadImage" + " null return");
            return;
        }
        ImgDownloadTask mImgDownloadTask = new ImgDownloadTask(url);
        mImgDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static and with a private constructor, so it holds no outer reference and is created only
     * through downloadPushImage.
     */
    public static class ImgDownloadTask extends AsyncTask<Void, Void, Void>{
        private String imageUrl;

        private ImgDownloadTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override//Tries the S3 download twice, then falls back to a direct HTTP download
        public Void doInBackground(Void... params) {
            // Trace: i=0 success breaks; i=0 failure skips the fallback because i is not 1; i=1
            // failure runs the HTTP download once and breaks. So there are at most two S3 attempts
            // and one HTTP attempt.
            int retryTime = 2;
            for(int i = 0; i < retryTime; i++){
                TZLog.i(TAG, "ImgDownloadTask" + " downloadBackgroundImg retry = " + i);
                if(downloadBackgroundImg(imageUrl)){
                    TZLog.i(TAG, "ImgDownloadTask" + " downloadBackgroundImg success " + i);
                    break;
                }
                if(i == 1){
                    TZLog.i(TAG, "ImgDownloadTask" +  " downLoadImageUseHttpUrlConnection " + " " + i);
                    startDownload(imageUrl);
                    break;
                }
            }
            return null;
        }
    }

    /**
     * Reads the raw file's bytes through the content resolver, decodes them with
     * ToolsForImage.GetPicFromBytes, and writes the bitmap to the saveName path. A missing or
     * empty file, null bytes or a null bitmap end the method quietly with no event; an exception
     * sends the save_exception event instead.
     */
    private static void file2ImageAndSave(final String saveName, String name) {
        TZLog.i(TAG, "file2ImageAndSave");
        File file = new File(SDCardUtil.BossPushImagePath + name);
        if (file.exists() && file.length() > 0) {
            Uri takePhotoUri = Uri.fromFile(file);
            if (takePhotoUri != null) {
                TZLog.i(TAG, "takePhotoUri " + takePhotoUri.toString());
                try {
                    byte[] bytes = ToolsForImage.ReadStream(DTApplication.getInstance().getContentResolver().openInputStream(takePhotoUri));
                    if (bytes != null) {
                        Bitmap bitmap = ToolsForImage.GetPicFromBytes(bytes);
                        String path = SDCardUtil.BossPushImagePath + saveName;
                        TZLog.i(TAG, "file2ImageAndSave" + " path " + path);
                        if (bitmap != null) {
                            TZLog.i(TAG, "file2ImageAndSave" + " SaveBitmapInFile " + path);
                            if(ToolsForImage.SaveBitmapInFileForBossPush(path, bitmap)){
                                TZLog.i(TAG, "file2ImageAndSave" +  " SaveBitmapInFile success");
                                EventTracker.getInstance().sendEvent("boss_push", "image_download_success", "", 0);
                            }else{
                                TZLog.i(TAG, "file2ImageAndSave" +  " SaveBitmapInFile fail");
                                EventTracker.getInstance().sendEvent("boss_push", "image_download_fail", "", 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    EventTracker.getInstance().sendEvent("boss_push", "download_push_download_save_exception", null, 0);
                    TZLog.e(TAG, "downloadBackgroundImg Exception " + e.toString());
                }
            }
        }
    }

    /**
     * Returns the text after the last '/', so "x/y/banner.png" gives "banner.png". A string with
     * no slash is returned whole, a URL ending in '/' gives "", and a null URL throws inside the
     * try and yields "".
     */
    public static String getNameFromUrl(String imageUrl) {
        String imageName = "";
        try{
            imageName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        }catch(Exception e){
            TZLog.e(TAG, e.getMessage());
        }
        return imageName;
    }

    /**
     * Writes to the same full-name path that file2ImageAndSave uses, so both download routes
     * produce the same file; the "saveImage" event label marks the HTTP route.
     */
    private static void saveImage(String imageName, Bitmap bitmap) {
        TZLog.i(TAG, "saveImage");
        String path = SDCardUtil.BossPushImagePath + imageName;
        TZLog.i(TAG, "saveImage" + " file2ImageAndSave SaveBitmapInFile " + path);
        if(ToolsForImage.SaveBitmapInFileForBossPush(path, bitmap)){
            TZLog.i(TAG, "saveImage" +  " file2ImageAndSave SaveBitmapInFile success");
            EventTracker.getInstance().sendEvent("boss_push", "image_download_success", "saveImage", 0);
        }else{
            TZLog.i(TAG, "saveImage" +  " file2ImageAndSave SaveBitmapInFile fail");
            EventTracker.getInstance().sendEvent("boss_push", "image_download_fail", "saveImage", 0);
        }
    }

    /**
     * Directories are made only when the path is missing, so this is cheap to call before every
     * download.
     */
    private static void createBossPushImageFile() {
        File file = new File(SDCardUtil.BossPushImagePath);
        if(!file.exists()){
            try{
                file.mkdirs();
                TZLog.i(TAG, "createBossPushImageFile" + " mkdirs BossPushImagePath");
            }catch(Exception e){
                new StringBuilder().append("initLog:").append(e);
            }
        }
    }

    /**
     * HTTP fallback. A name without a dot makes substring(0, -1) throw IndexOutOfBoundsException,
     * which is caught and leaves version empty, so the method returns. The version is only checked
     * here and does not form any path.
     */
    private static void startDownload(String imageUrl) {
        String imageName = getNameFromUrl(imageUrl);
        if(TextUtils.isEmpty(imageName)){
            return;
        }
        String version = "";
        try {
            version = imageName.substring(0, imageName.lastIndexOf('.'));
        } catch (IndexOutOfBoundsException e) {
            TZLog.e(TAG, "err : " + e.getMessage() + " imageName is : " + imageName);
        }
        if (TextUtils.isEmpty(version)) {
            return;
        }else{
            Bitmap bitmap = downLoadImageUseHttpUrlConnection(imageUrl);
            if(bitmap != null){
                saveImage(imageName, bitmap);
            }else{
                TZLog.i(TAG, "startDownload" + " bitmap = null");
            }
        }
    }
}
