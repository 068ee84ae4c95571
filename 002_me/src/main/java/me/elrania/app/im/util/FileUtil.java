package me.elrania.app.im.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.syvovik.app.im.log.TZLog;

/**
 * File helpers: paths, existence, sizes, reading and writing text, copying, deleting, finding log
 * files by extension and splitting a file into parts and joining them again.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    /** Log files older than this many days are removed by removeOldLogFiles. */
    private static final int LOG_KEEP_DAYS = 7;
    /** getLatestDaysOfFiles keeps the files changed in this many days. */
    private static final int LATEST_DAYS = 3;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** Where the camera writes a picture taken for a chat background. */
    public static android.net.Uri tempImageUri = android.net.Uri.fromFile(
            new File(Environment.getExternalStorageDirectory(), "temp_image.jpg"));

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The two parts joined by exactly one "/".
     */
    public static String linkPath(String dir, String name) {
        if (dir == null || dir.isEmpty()) {
            return name;
        }
        if (dir.endsWith(File.separator)) {
            return name.startsWith(File.separator) ? dir + name.substring(1) : dir + name;
        }
        return name.startsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file or the directory with all it holds.
     */
    public static boolean delete(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * The size of a file, in bytes.
     */
    public static long getFileSizes(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * The size of everything in a directory, in bytes.
     */
    public static long getFileSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * A size for people: "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    public static String read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public static void write(String path, String text) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The text of the file, or null when it cannot be read.
     */
    public static String fileToString(File file) {
        try {
            return read(file.getAbsolutePath());
        } catch (IOException e) {
            TZLog.e(TAG, "fileToString " + e);
            return null;
        }
    }

    /**
     * Writes the text to the file at path; a failure is only logged.
     */
    public static void save(String text, String path) {
        try {
            write(path, text);
        } catch (IOException e) {
            TZLog.e(TAG, "save " + path + " " + e);
        }
    }

    public static void copy(File src, File dst) throws IOException {
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }

    public static boolean copyWithPath(String srcPath, String dstPath) {
        try {
            copy(new File(srcPath), new File(dstPath));
            return true;
        } catch (IOException e) {
            TZLog.e(TAG, "copyWithPath " + e);
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * The files in dir whose names end with one of the extensions (e.g. "zip" or ".zip").
     */
    public static File[] findSDCardFile(String dir, List<String> extensions) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return new File[0];
        }
        List<File> found = new ArrayList<>();
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            for (String ext : extensions) {
                if (file.getName().endsWith(ext)) {
                    found.add(file);
                    break;
                }
            }
        }
        return found.toArray(new File[0]);
    }

    /**
     * The files changed within the last LATEST_DAYS days.
     */
    public static File[] getLatestDaysOfFiles(File[] files) {
        if (files == null) {
            return new File[0];
        }
        long since = System.currentTimeMillis() - LATEST_DAYS * DAY_MILLIS;
        List<File> latest = new ArrayList<>();
        for (File file : files) {
            if (file.lastModified() >= since) {
                latest.add(file);
            }
        }
        return latest.toArray(new File[0]);
    }

    /**
     * Removes the log files not changed for LOG_KEEP_DAYS days.
     */
    public static void removeOldLogFiles(File[] files) {
        if (files == null) {
            return;
        }
        long before = System.currentTimeMillis() - LOG_KEEP_DAYS * DAY_MILLIS;
        for (File file : files) {
            if (file.lastModified() < before) {
                file.delete();
            }
        }
    }

    /**
     * Cuts the file at path into parts of partSize bytes, named after it with "_partNNN" before the
     * extension, in the same folder (for path "a/123.dat": "a/123_part000.dat", "a/123_part001.dat", ...).
     */
    public static void splitBySize(String path, int partSize) throws IOException {
        File src = new File(path);
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        byte[] buf = new byte[partSize];
        try (InputStream in = new FileInputStream(src)) {
            int index = 0;
            int len;
            while ((len = readFully(in, buf)) > 0) {
                File part = new File(src.getParentFile(), String.format("%s_part%03d%s", base, index++, ext));
                try (OutputStream out = new FileOutputStream(part)) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        int len;
        while (total < buf.length && (len = in.read(buf, total, buf.length - total)) != -1) {
            total += len;
        }
        return total;
    }

    /**
     * Joins the parts in dir whose names end with ext, in name order, into dstPath. partSize is the
     * size the parts were cut to; only the last part may be smaller.
     */
    public static void mergePartFiles(String dir, String ext, int partSize, String dstPath) throws IOException {
        File[] parts = findSDCardFile(dir, java.util.Collections.singletonList(ext));
        Arrays.sort(parts, (a, b) -> a.getName().compareTo(b.getName()));
        try (OutputStream out = new FileOutputStream(dstPath)) {
            for (File part : parts) {
                if (part.length() > partSize) {
                    throw new IOException("part larger than " + partSize + ": " + part.getName());
                }
                try (InputStream in = new FileInputStream(part)) {
                    out.write(readAll(in));
                }
            }
        }
    }
}
