/*
 * Uploads one SMS/MMS message's media in three stages on a thread-pool AsyncTask: the small clip,
 * then the big clip, then an HTML page built from a bundled template. A stage is skipped when the
 * message already has that stage's URL. Each finished stage stores its URL on the message and
 * saves the message through DatabaseManager, so a restart after a cancel resumes at the first
 * missing part. Progress, completion and cancel are posted through a Handler to the listener. The
 * running uploader sits in a volatile field so cancelUpload, called from another thread, can stop
 * whichever stage is active.
 */
package me.elrania.app.im.sms;

import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

import me.elrania.app.im.cdn.NewS3FileUploader;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SDCardUtil;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.ErrorReporter;

public class SMSContentUploader {

    private static final String TAG = "SMSContentUploader";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so every
     * listener callback, and the CANCELED or COMPLETE state change, runs on that thread.
     */
    private Handler mHandler = new Handler();
    protected DTSmsMmsMessage mSmsMmsMessage;
    /**
     * Written by the background thread and read by cancelUpload. It is null between stages, so a
     * cancel at that moment has no effect and the next stage still starts.
     */
    private volatile NewS3FileUploader mNewS3FileUploader;
    /**
     * Denominator for every progress value: small clip size plus big clip size plus the template
     * asset size.
     */
    private long mTotalUploadSize;
    /**
     * Set from available() on the template asset. It keeps its prior value, 0 on the first run,
     * when the asset cannot be opened.
     */
    private int mHtmlFileSize = 0;
    private SMSContentUploaderListener mListener;
    private int mUploadState = UPLOAD_STATE_STOP;

    public static final int UPLOAD_STATE_STOP = 0;
    public static final int UPLOAD_STATE_START = 1;
    public static final int UPLOAD_STATE_CANCELED = 2;
    public static final int UPLOAD_STATE_COMPLETE = 3;

    public SMSContentUploader(DTSmsMmsMessage smsMmsMessage) {
        setSmsMmsMessage(smsMmsMessage);
    }

    /**
     * Returns at once while an upload is running or already complete. STOP and CANCELED both allow
     * a start, and CANCELED allows a restart after an earlier cancel.
     */
    public void startUpload() {
        TZLog.i(TAG, "start upload messageId = " + mSmsMmsMessage.getMsgId() + " user = "
                + mSmsMmsMessage.getConversationUserId() + " type = " + mSmsMmsMessage.getMsgType() +
                " uploadState = " + getUploadState());

        if (getUploadState() == UPLOAD_STATE_START || getUploadState() == UPLOAD_STATE_COMPLETE) {
            return;
        }

        setUploadState(UPLOAD_STATE_START);
        // Only queues the task, so the "finish upload" log below means the task was scheduled, not
        // that the upload ended.
        new UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        TZLog.i(TAG, "finish upload");
    }

    /**
     * No override here uses the Boolean result; outcomes reach the listener only through the
     * Handler posts made in doUpload.
     */
    public class UploadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            return doUpload();
        }
    }

    private boolean doUpload() {
        TZLog.i(TAG, "Begin doUpload");

        // Example: small clip 20,000 and big clip 480,000 give 500,000; a 500-byte template then
        // makes the total 500,500.
        mTotalUploadSize = mSmsMmsMessage.getSmallClipSize() + mSmsMmsMessage.getBigClipSize();

        String assertHtmlTemplateFileName = getTemplateFileName(mSmsMmsMessage.getMsgType());

        try {
            AssetManager asset = DTApplication.getInstance().getAssets();
            InputStream input = asset.open("sms_template/" + assertHtmlTemplateFileName);
            // An unknown message type yields an empty template name, so opening "sms_template/"
            // throws. That exception is caught and only printed, and the template counts as no
            // bytes.
            mHtmlFileSize = input.available();
            mTotalUploadSize += mHtmlFileSize;
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        TZLog.d(TAG, "upload total size = " + mTotalUploadSize);


        // The order must stay thumbnail, content, HTML: each later stage's progress formula counts
        // the earlier stages' sizes as already sent. The first failing stage posts a cancel and
        // stops the rest.
        if (!uploadThumbnail()) {
            notifyUploadCanceled();
            return false;
        }

        if (!uploadContent()) {
            notifyUploadCanceled();
            return false;
        }

        if (!uploadHtmlfile()) {
            notifyUploadCanceled();
            return false;
        }


        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(mSmsMmsMessage);
                    setUploadState(UPLOAD_STATE_COMPLETE);
                }
            }
        });

        TZLog.i(TAG, "End doUpload");
        return true;
    }

    public boolean uploadThumbnail() {
        TZLog.i(TAG, "begin upload thumbnail url = " + mSmsMmsMessage.getThumbnailUrl());
        // Calls isEmpty on the URL, so the message must hold a non-null thumbnail URL.
        if (!mSmsMmsMessage.getThumbnailUrl().isEmpty()) {
            TZLog.i(TAG, "end upload thumbnail url = " + mSmsMmsMessage.getThumbnailUrl());
            return true;
        }


        TZLog.i(TAG, "doUpload start upload thumbnail path = " + mSmsMmsMessage.getSmallClipPath());

        mNewS3FileUploader = new NewS3FileUploader(mSmsMmsMessage.getSmallClipPath(), false);
        // Same base name as the content object, told apart by the "_0" and "_1" suffixes.
        String s3FileNameForThumbnial = SMSUtil.getS3FileNameForContent(mSmsMmsMessage) + "_0";
        mNewS3FileUploader.setS3FileName(s3FileNameForThumbnial);
        // Content uses the same domain and lifecycle values; the HTML stage uses 1 and 1 with a
        // short domain.
        mNewS3FileUploader.setObjectDomain(32);
        mNewS3FileUploader.setObjectLifecycle(6);
        mNewS3FileUploader.SetS3FileUploaderListener(new NewS3FileUploader.S3FileUploaderListener() {
            @Override
            public void onComplete(String url) {
                TZLog.i(TAG, "onComplete thumbnail url = " + url);
                mSmsMmsMessage.setThumbnailUrl(url);
                DatabaseManager.getInstance().updateSmsMmsMessageData(mSmsMmsMessage);
            }

            @Override
            public void onCanceled() {
                TZLog.i(TAG, "onCanceled thumbnial canceled");
            }

            @Override
            public void onUpdateProgress(int progress) {
                TZLog.d(TAG, "onUpdateProgress thumbnial progress = " + progress);
                // Example: progress 50 with a 20,000-byte clip gives 10,000. Then 10,000 / 500,500
                // * 100 = 1.998, truncated to 1.
                int thumbnailUploadProgress = (int) (progress / 100.0 * mSmsMmsMessage.getSmallClipSize());

                updateProgress((int)(thumbnailUploadProgress / ((float)(mTotalUploadSize))*100));

            }
        });


        try {
            // After startUpload returns, only isCanceled makes the stage fail. Any other outcome
            // returns true, whether or not onComplete set a URL.
            mNewS3FileUploader.startUpload();
            if (mNewS3FileUploader.isCanceled()) {
                TZLog.i(TAG, "User canceled upload thumbnail");
                return false;
            }
        } finally {
            // Runs on the canceled return path as well. Nulling the field keeps cancelUpload from
            // stopping an uploader that is already closed.
            mNewS3FileUploader.close();
            mNewS3FileUploader = null;
        }
        TZLog.i(TAG, "doUpload end upload thumbnail ");
        TZLog.i(TAG, "end upload thumbnail url = " + mSmsMmsMessage.getThumbnailUrl());
        return true;
    }

    public boolean uploadContent() {
        TZLog.i(TAG, "begin upload content url = " + mSmsMmsMessage.getContentUrl());
        if (!mSmsMmsMessage.getContentUrl().isEmpty()) {
            TZLog.i(TAG, "end upload content url = " + mSmsMmsMessage.getContentUrl());
            return true;
        }


        TZLog.i(TAG, "doUpload start upload content path = " + mSmsMmsMessage.getBigClipPath());

        mNewS3FileUploader = new NewS3FileUploader(mSmsMmsMessage.getBigClipPath(), false);
        String s3FileNameForContent = SMSUtil.getS3FileNameForContent(mSmsMmsMessage);
        s3FileNameForContent += "_1";

        mNewS3FileUploader.setS3FileName(s3FileNameForContent);
        mNewS3FileUploader.setObjectDomain(32);
        mNewS3FileUploader.setObjectLifecycle(6);
        mNewS3FileUploader.SetS3FileUploaderListener(new NewS3FileUploader.S3FileUploaderListener() {
            @Override
            public void onComplete(String url) {
                TZLog.i(TAG, "onComplete content url = " + url);
                mSmsMmsMessage.setContentUrl(url);
                // Runs after setting the URL and before saving, so the stored record includes
                // whatever processContentUrl changes on the message.
                SMSUtil.processContentUrl(mSmsMmsMessage);
                DatabaseManager.getInstance().updateSmsMmsMessageData(mSmsMmsMessage);
            }

            @Override
            public void onCanceled() {
                TZLog.i(TAG, "onCanceled content canceled");
            }

            @Override
            public void onUpdateProgress(int progress) {
                TZLog.d(TAG, "onUpdateProgress content progress = " + progress);
                int contentUploadProgress = (int) (progress / 100.0 * mSmsMmsMessage.getBigClipSize());
                // Example: progress 50 on a 480,000-byte clip gives 240,000, plus the 20,000
                // thumbnail bytes is 260,000. Then 260,000 / 500,500 * 100 = 51.9, truncated to
                // 51.
                contentUploadProgress += mSmsMmsMessage.getSmallClipSize();

                updateProgress((int)((contentUploadProgress / ((float)mTotalUploadSize) * 100)));
            }
        });

        try {
            mNewS3FileUploader.startUpload();
            if (mNewS3FileUploader.isCanceled()) {
                TZLog.i(TAG, "User canceled upload content");
                return false;
            }
        } finally {
            mNewS3FileUploader.close();
            mNewS3FileUploader = null;
        }

        TZLog.i(TAG, "end upload content url = " + mSmsMmsMessage.getContentUrl());

        return true;
    }


    private boolean uploadHtmlfile() {
        TZLog.i(TAG, "begin upload html file url = " + mSmsMmsMessage.getHtmlfileUrl());
        if (!mSmsMmsMessage.getHtmlfileUrl().isEmpty()) {
            TZLog.i(TAG, "end upload template url = " + mSmsMmsMessage.getHtmlfileUrl());
            return true;
        }
        TZLog.i(TAG, "start upload html ");

        String assertHtmlTemplateFileName = getTemplateFileName(mSmsMmsMessage.getMsgType());
        long currentTimeStamp = System.currentTimeMillis();
        // The millisecond timestamp prefix keeps successive local copies of the same template from
        // sharing a name.
        final String destHtmlTemplatePath = getFilesPath() + "/" + currentTimeStamp + "_" + assertHtmlTemplateFileName;
        BufferedReader reader = null;
        BufferedWriter writter = null;
        char[] assertHtmlTemplateFileContent;

        //generate template file
        try {
            AssetManager asset = DTApplication.getInstance().getAssets();
            InputStream input = asset.open("sms_template/" + assertHtmlTemplateFileName);

            // The buffer is sized from available() and refilled until the end of the stream.
            assertHtmlTemplateFileContent = new char[Math.max(1, input.available())];

            InputStreamReader inputReader = new InputStreamReader(input);
            reader = new BufferedReader(inputReader);
            StringBuilder templateBuilder = new StringBuilder();
            int readCount;
            // available() is only an estimate, so the loop reads until -1. The buffer is at least
            // one char because a zero-length read returns 0, and the loop would then never reach
            // -1.
            while ((readCount = reader.read(assertHtmlTemplateFileContent)) != -1) {
                templateBuilder.append(assertHtmlTemplateFileContent, 0, readCount);
            }

            String assettemplateString = templateBuilder.toString();

            // Both the reader and this writer use the platform default charset.
            FileOutputStream os = new FileOutputStream(destHtmlTemplatePath);
            OutputStreamWriter osw = new OutputStreamWriter(os);
            writter = new BufferedWriter(osw);
            writter.write(generateHtmlContent(assettemplateString).toCharArray());
        } catch (Throwable e) {
            TZLog.e(TAG, "generate template file exception = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                reader = null;
            }

            // Closing the writer flushes its buffer to disk. This must happen before the uploader
            // reads the file below.
            if (writter != null) {
                try {
                    writter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                writter = null;
            }
        }

        //upload template file to s3
        TZLog.i(TAG, "begin upload html template file " + destHtmlTemplatePath);
        mNewS3FileUploader = new NewS3FileUploader(destHtmlTemplatePath, false);
        // Unlike the clips, this name is not derived from the message.
        String s3FileNameForHtmlfile = SMSUtil.getS3FileNameForHtmlfile();

        mNewS3FileUploader.setS3FileName(s3FileNameForHtmlfile);
        mNewS3FileUploader.setObjectDomain(1);
        mNewS3FileUploader.setObjectLifecycle(1);
        mNewS3FileUploader.setUseShortDomain(true);
        mNewS3FileUploader.SetS3FileUploaderListener(new NewS3FileUploader.S3FileUploaderListener() {
            @Override
            public void onComplete(String url) {
                TZLog.i(TAG, "on complete upload html file url = " + url);
                //replace http: with https:
                url = url.replaceFirst("http:", "https:");
                mSmsMmsMessage.setHtmlfileUrl(url);
                DatabaseManager.getInstance().updateSmsMmsMessageData(mSmsMmsMessage);

                //delete the html file
                try {
                    File file = new File(destHtmlTemplatePath);
                    // The finally block below deletes the same path again whatever the outcome.
                    // That second delete is what removes the file on cancel or failure; on an
                    // already deleted file it just returns false.
                    file.delete();
                } catch (Throwable e) {
                    ErrorReporter.report("delete file failed " + destHtmlTemplatePath, false);
                }
            }

            @Override
            public void onCanceled() {
                TZLog.i(TAG, "on canceled upload html file canceled");
            }

            @Override
            public void onUpdateProgress(int progress) {
                TZLog.d(TAG, "on update html file progress = " + progress);
                // Example: progress 50 on a 500-byte page gives 250, plus 500,000 clip bytes is
                // 500,250. Then 500,250 / 500,500 * 100 = 99.95, truncated to 99; only progress
                // 100 reaches 100.
                int htmlfileUpladProgress = (int) (progress / 100.0 * mHtmlFileSize);
                htmlfileUpladProgress += mSmsMmsMessage.getSmallClipSize();
                htmlfileUpladProgress += mSmsMmsMessage.getBigClipSize();
                updateProgress((int)((htmlfileUpladProgress / ((float)mTotalUploadSize) * 100)));
            }
        });


        try {
            mNewS3FileUploader.startUpload();
            if (mNewS3FileUploader.isCanceled()) {
                TZLog.i(TAG, "User canceled upload html file");
                return false;
            }
        } finally {
            mNewS3FileUploader.close();
            mNewS3FileUploader = null;
            new File(destHtmlTemplatePath).delete();
        }

        TZLog.i(TAG, "end upload html template file ");

        return true;
    }


    /**
     * Returns "0" when the build type is 1 and "1" otherwise. The result fills the eighth format
     * argument of the template.
     */
    public String getProduct() {
        String product = "1";
        int buildType = TpClient.getBuildType();
        if (buildType == 1) {
            product = "0";
        }
        return product;
    }

    public String generateHtmlContent(String template) {
        // Colors come only when the content has at least five '#' parts. Example: "a#b#c#red#blue"
        // gives text color "red" and background "blue"; with fewer parts both stay "0".
        String[] strArray = mSmsMmsMessage.getContent().split("#");
        String textColor = "0";
        String backgroundColor = "0";
        if (strArray.length >= 5) {
            textColor = strArray[3];
            backgroundColor = strArray[4];
        }

        int smsType = SMSUtil.smsTypeByMessageType(mSmsMmsMessage.getMsgType());
        String myFullName = MyProfileMgr.getMyProfile().getFullName();

        // The profile's full name may be null or empty; either case falls back to the label string
        // followed by the ID.
        if (myFullName == null || myFullName.isEmpty()) {
            // Without a profile name, the page shows the ID label followed by the Elrania ID.
            myFullName = DTApplication.getInstance().getResources().getString(R.string.elrania_id) + DtAppInfo.getInstance().getElraniaID();
        }

        String contentLink = SMSUtil.getContentLinkOfSmsMessage(mSmsMmsMessage);
        String product = getProduct();
        String server = SMSUtil.getMmsServer();
        String token = SMSUtil.getMmsToken(mSmsMmsMessage);
        // For this one sender number the token is blanked. The blank value is what gets written
        // back to the message below.
        if ("140800000000".equals(mSmsMmsMessage.getFromPhoneNumber())) {
            token = "";
        }

        // The template consumes these nine strings by position, so their order must match its
        // format specifiers. Name and colors are HTML-encoded; the link, token, product and app
        // name go in as they are.
        String result = String.format(Locale.US, template,
                smsType + "",
                TextUtils.htmlEncode(myFullName),
                mSmsMmsMessage.getMsgTimestamp() + "",
                contentLink,
                TextUtils.htmlEncode(textColor),
                TextUtils.htmlEncode(backgroundColor),
                token,
                product,
                Resources.MMS_APP_NAME);

        // The server is substituted after formatting, so "{SERVER}" is plain text in the template
        // rather than a format specifier. replace changes every occurrence.
        result = result.replace("{SERVER}", server);

        // This changes the message as a side effect. The token is persisted when the HTML stage's
        // onComplete saves the message.
        mSmsMmsMessage.setMmsToken(token);
        return result;
    }

    private String getFilesPath() {
        // prefer the external files directory when an SD card is present
        File dir = null;
        // Falls back to internal storage when there is no SD card or getExternalFilesDir returns
        // null.
        if (SDCardUtil.hasSDCard()) {
            dir = DTApplication.getInstance().getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = DTApplication.getInstance().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Four message types each map to one template asset. Any other type is reported and gets an
     * empty name, which makes both the size step and the HTML stage fail to open the asset.
     */
    private String getTemplateFileName(int msgType) {
        String fileName;
        if (msgType == 17) {
            fileName = "sms_image_template.html";
        } else if (msgType == 19) {
            fileName = "sms_video_template.html";
        } else if (msgType == 18) {
            fileName = "sms_map_template.html";
        } else if (msgType == 336) {
            fileName = "sms_voice_template.html";
        } else {
            ErrorReporter.report("unknown msg type", false);
            fileName = "";
        }
        return fileName;
    }

    /**
     * All three callbacks are invoked through the Handler, on the thread that constructed the
     * uploader.
     */
    public interface SMSContentUploaderListener {
        void onComplete(DTSmsMmsMessage smsMmsMessage);

        void onCanceled(DTSmsMmsMessage smsMmsMessage);

        void onProgress(DTSmsMmsMessage smsMmsMessage, int progress);
    }

    public void setListener(SMSContentUploaderListener listener) {
        mListener = listener;
    }

    private void setUploadState(int uploadState) {
        mUploadState = uploadState;
    }

    private int getUploadState() {
        return mUploadState;
    }


    /**
     * CANCELED is set even without a listener, so a later startUpload is allowed to rerun the
     * upload.
     */
    private void notifyUploadCanceled() {
        TZLog.d(TAG, "notify upload canceled");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onCanceled(mSmsMmsMessage);
                }
                setUploadState(UPLOAD_STATE_CANCELED);
            }
        });
    }

    public void cancelUpload() {
        TZLog.i(TAG, "cancelUpload messageId = " + mSmsMmsMessage.getMsgId() + " user = "
                + mSmsMmsMessage.getConversationUserId() + " type = " + mSmsMmsMessage.getMsgType());

        // Copying the volatile field into a local keeps the null check and the stopUpload call on
        // the same object, even if the background thread clears the field in between.
        NewS3FileUploader uploader = mNewS3FileUploader;
        if (uploader != null) {
            uploader.stopUpload();
        }
    }

    /**
     * Each progress value is posted separately, so the listener sees them in post order on the
     * Handler thread.
     */
    private void updateProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onProgress(mSmsMmsMessage, progress);
                }
            }
        });
    }

    public DTSmsMmsMessage getSmsMmsMessage() {
        return mSmsMmsMessage;
    }

    /**
     * Every stage and callback reads this field when it runs, so replacing it during an upload
     * changes which message the remaining steps use.
     */
    public void setSmsMmsMessage(DTSmsMmsMessage smsMmsMessage) {
        mSmsMmsMessage = smsMmsMessage;
    }
}
