package app.base.util;

import java.io.File;

/**
 * The file the app update is downloaded to.
 */
public final class ApkFileHelper {

    public static File apkFile;

    private ApkFileHelper() {
    }

    /**
     * Points apkFile at fileName in folder, creating the folder.
     */
    public static void initApkFile(String fileName, String folder) {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        apkFile = new File(dir, fileName);
    }
}
