package me.elrania.app.im.util;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import me.syvovik.app.im.log.TZLog;

/**
 * Zip archives: the backup (protected by a password, the user id), the log files sent with
 * feedback, and archives shipped in the assets.
 */
public class ZipUtil {
    private static final String TAG = "ZipUtil";

    /**
     * Adds the file to the archive at zipPath (created when missing), encrypted with password.
     * A failure is only logged.
     */
    public static void zip(String srcPath, String zipPath, String password) {
        try {
            ZipParameters parameters = new ZipParameters();
            if (password != null && !password.isEmpty()) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES);
                parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
            }
            ZipFile zipFile = password == null || password.isEmpty() ? new ZipFile(zipPath) : new ZipFile(zipPath, password.toCharArray());
            File src = new File(srcPath);
            if (src.isDirectory()) {
                zipFile.addFolder(src, parameters);
            } else {
                zipFile.addFile(src, parameters);
            }
        } catch (IOException e) {
            TZLog.e(TAG, "zip " + srcPath + " " + e);
        }
    }

    /**
     * Extracts the archive, opened with password, into its own folder.
     */
    public static void unzip(String zipPath, String password) throws ZipException {
        ZipFile zipFile = password == null || password.isEmpty() ? new ZipFile(zipPath) : new ZipFile(zipPath, password.toCharArray());
        File parent = new File(zipPath).getAbsoluteFile().getParentFile();
        zipFile.extractAll(parent.getAbsolutePath());
    }

    /**
     * Packs the files into a new archive at zipPath (an old one is replaced). A failure is only logged.
     */
    public static void zipFiles(String zipPath, File[] files) {
        File old = new File(zipPath);
        if (old.exists()) {
            old.delete();
        }
        if (files == null || files.length == 0) {
            return;
        }
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            for (File file : files) {
                if (file.isFile() && !file.getAbsolutePath().equals(old.getAbsolutePath())) {
                    zipFile.addFile(file);
                }
            }
        } catch (IOException e) {
            TZLog.e(TAG, "zipFiles " + e);
        }
    }

    /**
     * Extracts the archive read from the stream into the folder outDir.
     */
    public static void unzipInputStream(InputStream is, String outDir) throws IOException {
        File dir = new File(outDir);
        dir.mkdirs();
        try (ZipInputStream zin = new ZipInputStream(is)) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = zin.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
            }
        }
    }
}
