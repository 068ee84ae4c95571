/*
 * Re-encodes videos to MPEG-4 by running a bundled ffmpeg executable. checkEXE unpacks that binary
 * from an asset zip into the app's data directory when it is missing or its recorded version
 * differs from the required one, then marks it executable. scaleMp4 builds scaling options from
 * the video's size, and doTransferForTest uses a fixed codec-only option. Both hand these to
 * convert, which ensures the binary, runs it, and puts a plain copy of the input at the output
 * path if the result cannot be decoded. mExePath and MID_CMD_MP4SCALE are static and shared by
 * every caller.
 */
package me.elrania.app.im.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MessageUtil;
import me.syvovik.app.im.log.TZLog;

@SuppressLint("NewApi")
public class Ffmpeg {

    private final static String TAG = "Ffmpeg";
    /**
     * checkEXE compares this value with the version stored in shared preferences. Raising it
     * forces every device to unpack the binary again.
     */
    private final static int CURRENT_NEEDED_FFMPEG_VERSION = 2;

    /**
     * This is used when no video info is available, and it always scales to 640x480.
     */
    private final static String DEFAULT_MID_CMD_MP4SCALE = " -vcodec mpeg4 -vf scale=640:480 -acodec aac ";

    private static String MID_CMD_MP4SCALE = DEFAULT_MID_CMD_MP4SCALE;

    private static String mExePath;

    private static void checkEXE(Context context) {

        mExePath = "data/data/";
        mExePath = mExePath + context.getPackageName() + "/" + "ffmpeg";
        try {
            File file = new File(mExePath);
            int ffmpegVersionInSharedPreferences = SharedPreferencesUtilFfmpeg.getFfmpegVersion();
            // This check runs first without the lock, then again inside it, so two threads
            // arriving together unpack the binary only once.
            if (!file.exists() || ffmpegVersionInSharedPreferences != CURRENT_NEEDED_FFMPEG_VERSION) {
                synchronized (Ffmpeg.class) {
                    ffmpegVersionInSharedPreferences = SharedPreferencesUtilFfmpeg.getFfmpegVersion();
                    if (!file.exists() || ffmpegVersionInSharedPreferences != CURRENT_NEEDED_FFMPEG_VERSION) {
                        copyBigDataToSD(context, mExePath);
                        // The version is recorded only if making the file executable succeeds, so
                        // a failure leads to another extraction on the next call.
                        if (file.setExecutable(true, true)) {
                            SharedPreferencesUtilFfmpeg.setFFmpegVersion(CURRENT_NEEDED_FFMPEG_VERSION);
                        }
                    }
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * This runs once: the preference flag is set before the delete, and removing the binary makes
     * the next checkEXE unpack it again.
     */
    public static void checkToUseFFmpegPIE(Context context) {

        if (!SharedPreferencesUtilFfmpeg.isUsingFfmpegPie()) {
            SharedPreferencesUtilFfmpeg.setUsingFfmpegPie();
            mExePath = "data/data/";
            mExePath = mExePath + context.getPackageName() + "/" + "ffmpeg";
            TZLog.d(TAG, "mExePath is " + mExePath);
            File file = new File(mExePath);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    private static void convert(String inPath, String outPath, String cmd, Context context) {

        if (inPath == null || outPath == null) {
            return;
        }

        File videopath = new File(inPath);
        TZLog.d(TAG, "infile source is " + videopath + " outfile is " + outPath);
        try {
            if (videopath != null && videopath.exists()) {
                checkEXE(context);
                try {
                    execCMD(context, inPath, outPath, cmd);
                } catch (IOException e) {
                    TZLog.i(TAG, "execCMD failed " + e);
                }

                // This check also covers a run that failed or produced nothing. In that case the
                // output is replaced by a copy of the untouched input, so the caller still gets a
                // playable file.
                if (!MessageUtil.isVideoCanDeco(outPath)) {
                    File tempVideo = new File(outPath);
                    if (tempVideo != null && tempVideo.exists()) {
                        tempVideo.delete();
                    }
                    File destFile = new File(outPath);
                    FileUtil.copy(videopath, destFile);
                }
            }
        } catch (IOException e) {
        }
    }

    private static void copyBigDataToSD(Context context, String strOutFileName)
            throws IOException {
        String tmpPath = "data/data/";
        tmpPath = tmpPath + context.getPackageName() + "/";

        // The whole zip is unpacked into the package directory, and checkEXE then expects an entry
        // named ffmpeg there.
        unzipRateFile(tmpPath);
    }

    /**
     * The "temp" suffix goes before the last dot, so "/a/b.mp4" becomes "/a/btemp.mp4". A file
     * name without a dot gets "temp" appended at the end. The source is replaced only if the temp
     * file exists.
     */
    public static void doTransferAndReplaceVideo(Context context, String destSrcPath) {
        // For example, "/a/b.c.mp4" splits into "/a/b", "c" and "mp4" and becomes
        // "/a/b.ctemp.mp4". "/a.d/b" has its only dot in a directory, so it becomes "/a.d/btemp".
        // split drops trailing empty parts, so "/a/b." becomes "/a/btemp".
        String[] splitdestPaths = destSrcPath.split("\\.");
        int sPathsLength = 2;
        if (splitdestPaths.length >= sPathsLength
                && destSrcPath.lastIndexOf('.') > destSrcPath.lastIndexOf(File.separatorChar)) {
            int index = splitdestPaths.length - 2;
            splitdestPaths[index] = splitdestPaths[index] + "temp";
        } else if (splitdestPaths.length > 0) {
            int index = splitdestPaths.length - 1;
            splitdestPaths[index] = splitdestPaths[index] + "temp";
        }

        String tempDestPath = "";
        for (int i = 0; i < splitdestPaths.length; i++) {
            if (i != 0) {
                tempDestPath = tempDestPath + ".";
            }
            tempDestPath = tempDestPath + splitdestPaths[i];
        }

        // The application context is used here rather than the context parameter. The temp file is
        // left in place after the copy.
        doTransferForTest(DTApplication.getInstance(), destSrcPath, tempDestPath);
        File testFileExist = new File(tempDestPath);
        if (testFileExist.exists()) {
            FileUtil.delete(destSrcPath);
            FileUtil.copyWithPath(tempDestPath, destSrcPath);
        }
    }

    public static void doTransferForTest(Context context, String srcPath, String destPath) {

        File fileSrc = new File(srcPath);
        if (!fileSrc.exists()) {
            return;
        }
        // Also overwrites the shared MID_CMD_MP4SCALE; scaleMp4 resets it when no video info is
        // available.
        MID_CMD_MP4SCALE = " -vcodec mpeg4 ";
        // This command only sets the video codec: it has no scale filter and no audio codec
        // option.
        String mCurrentScaleCmd = " -vcodec mpeg4 ";

        convert(srcPath, destPath, mCurrentScaleCmd, context);
    }

    /**
     * The argument list is exe, -y (overwrite output), -i, input, the option tokens, then output.
     * Passing an array instead of one string means a path containing spaces stays one argument.
     */
    private static void execCMD(Context context, String inPath, String outPath, String cmd)
            throws IOException {

        TZLog.i(TAG, "execCMD infile is " + inPath);

        Runtime runtime = Runtime.getRuntime();

        TZLog.i(TAG, "execCMD mExePath is " + mExePath);
        List<String> args = new ArrayList<String>();
        args.add(mExePath);
        args.add("-y");
        args.add("-i");
        args.add(inPath);
        // A null or blank cmd adds no tokens.
        String trimmedCmd = cmd == null ? "" : cmd.trim();
        if (trimmedCmd.length() > 0) {
            for (String token : trimmedCmd.split("\\s+")) {
                args.add(token);
            }
        }
        args.add(outPath);
        Process proc = runtime.exec(args.toArray(new String[args.size()]));
        InputStream inputstream = proc.getErrorStream();
        InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
        BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
        try {
            TZLog.i(TAG, "execCMD outfile name is " + outPath);
            // Reading stderr until it ends keeps ffmpeg from stalling on a full pipe before
            // waitFor. The exit code is not checked; success is judged later by whether the output
            // can be decoded.
            while (bufferedreader.readLine() != null) {
            }
            proc.waitFor();
            TZLog.i(TAG, "execCMD outfile success");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * destination is the input video, and destinationTemp receives the converted output.
     */
    public static void scaleMp4(Uri videoUri, String destination, String destinationTemp,
            Context context) {

        File fileSrc = new File(destination);
        if (!fileSrc.exists()) {
            return;
        }

        TZLog.i(TAG, "video path is " + destination);
        MessageUtil.VideoInfo vInfo = MessageUtil.getVideoInfo(destination, context, videoUri);
        if (vInfo != null) {
            setCmd(vInfo);
        } else {
            MID_CMD_MP4SCALE = DEFAULT_MID_CMD_MP4SCALE;
        }

        TZLog.i(TAG, "MID_CMD_MP4SCALE is " + MID_CMD_MP4SCALE);
        convert(destination, destinationTemp, MID_CMD_MP4SCALE, context);
    }

    private static void setCmd(MessageUtil.VideoInfo vInfo) {
        int videoWidth = vInfo.getVideoWidth();
        int videoHeight = vInfo.getVideoHeigt();
        TZLog.i(TAG, "videowidth is " + videoWidth + " videoheight is " + videoHeight);
        // A video within Global.VideoWidth by Global.VideoHeight is re-encoded without scaling. A
        // larger landscape video gets width Global.VideoWidth, and -1 tells ffmpeg to choose a
        // height that keeps the aspect ratio.
        if (videoWidth <= Global.VideoWidth && videoHeight <= Global.VideoHeight) {
            MID_CMD_MP4SCALE = " -vcodec mpeg4 -acodec aac ";
        } else {
            if (videoWidth > videoHeight) {
                MID_CMD_MP4SCALE = " -vcodec mpeg4 -vf scale=" + Global.VideoWidth + ":-1"
                        + " -acodec aac ";
            } else {
                // For a portrait video, the width is Global.VideoWidth times width over height,
                // using integer division after the multiply. For 720x1280 this gives
                // Global.VideoWidth*720/1280, so the output height comes out near
                // Global.VideoWidth.
                MID_CMD_MP4SCALE = " -vcodec mpeg4 -vf scale="
                        + Global.VideoWidth * videoWidth / videoHeight + ":-1" + " -acodec aac ";
            }
        }
    }

    /**
     * outFileName is the target directory. On any failure, the partly written ffmpeg file is
     * deleted so the next checkEXE finds it missing and tries again.
     */
    private static void unzipRateFile(String outFileName) {
        TZLog.d(TAG, "begin unzipRateFile");
        InputStream is = null;
        try {
            is = DTApplication.getInstance().getResources().getAssets().open("ffmpeg.zip");
            ZipUtil.unzipInputStream(is, outFileName);
        } catch (Throwable e) {
            e.printStackTrace();
            new File(outFileName, "ffmpeg").delete();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TZLog.d(TAG, "end unzipRateFile");
    }
}
