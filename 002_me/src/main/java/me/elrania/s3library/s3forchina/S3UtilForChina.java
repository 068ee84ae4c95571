/*
 * Uploads by pinning the config's region to cn-north-1 and then handing it to S3Util's ordinary
 * regional upload.
 */
package me.elrania.s3library.s3forchina;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import java.io.File;

import me.elrania.s3library.FileTransferListener;
import me.elrania.s3library.S3Util;
import me.elrania.s3library.UploadConfig;

public class S3UtilForChina {
    public static final String CHINA_REGION = "cn-north-1";

    /**
     * Uploads to the China region; the rest goes as for any region.
     */
    public static TransferObserver uploadFile(File file, UploadConfig configuration, FileTransferListener transferListener) {
        // Writes into the caller's own config, so it still holds this region after the call,
        // whatever region it had before.
        configuration.setRegion(CHINA_REGION);
        return S3Util.getInstance().uploadToRegion(file, configuration, transferListener);
    }
}
