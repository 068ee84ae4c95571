package me.elrania.s3library.s3forchina;

import me.elrania.s3library.UploadConfig;

public class ChinaUrlBuilder {

    /**
     * The object's key: its name below the key path (the name alone without a path).
     */
    public static String buildKey(UploadConfig uploadConfig, String keyPath) {
        if (keyPath == null || keyPath.isEmpty()) {
            return uploadConfig.getFileName();
        }
        return keyPath + "/" + uploadConfig.getFileName();
    }
}
