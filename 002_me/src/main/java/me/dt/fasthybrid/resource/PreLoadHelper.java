package me.dt.fasthybrid.resource;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import me.dt.fasthybrid.utils.Utils;

/**
 * A disk cache for the files of the app's web pages (scripts, styles, pictures), so a page opens
 * without fetching them again. When the cache grows past its size, the oldest files go.
 */
public class PreLoadHelper {

    private static final PreLoadHelper INSTANCE = new PreLoadHelper();

    private File dir;
    private long maxSize;

    public static PreLoadHelper getInstance() {
        return INSTANCE;
    }

    public void initDiskCache(Context context, String name, long maxSize) {
        this.dir = Utils.getDiskCacheDir(context, name);
        this.maxSize = maxSize;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private File fileFor(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }

    /**
     * The cached copy of the file at this address, or null.
     */
    public File getCachedFile(String url) {
        if (dir == null || url == null) {
            return null;
        }
        File file = fileFor(url);
        return file.exists() ? file : null;
    }

    /**
     * Keeps a copy of the file at this address.
     */
    public void put(String url, InputStream in) throws IOException {
        if (dir == null) {
            return;
        }
        File file = fileFor(url);
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
