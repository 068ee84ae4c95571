package me.elrania.app.im.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import me.elrania.app.im.resource.Resources;

/**
 * Addresses of the app's files that other apps may open, through the app's file provider
 * ("&lt;package&gt;.fileprovider"), as Android 7 and later require.
 */
public class NougatTools {

    public static Uri formatFileProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri formatFileProviderUri(File file) {
        return formatFileProviderUri(Resources.mApplication, file);
    }

    /**
     * Points the intent at the file, of the given type, readable by the app that opens it.
     */
    public static Intent formatFileProviderIntent(Context context, File file, Intent intent, String type) {
        intent.setDataAndType(formatFileProviderUri(context, file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
