package me.elrania.app.im.util;

import java.io.File;

/**
 * Packs files into one zip archive at the path it is made with (see {@link ZipUtil#zipFiles}).
 */
public class ZipCompressor {

    private final String zipPath;

    public ZipCompressor(String zipPath) {
        this.zipPath = zipPath;
    }

    public void compress(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        ZipUtil.zipFiles(zipPath, files);
    }
}
