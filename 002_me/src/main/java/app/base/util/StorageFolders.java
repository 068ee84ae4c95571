package app.base.util;

import me.elrania.app.im.util.SDCardUtil;

/**
 * Folders of the app's storage that have no place in SDCardUtil.
 */
public final class StorageFolders {

    /** Where files the app downloads for itself (the update apk) go. */
    public static String downloadFolder = SDCardUtil.RootDirPathOnSdcard + "download/";

    private StorageFolders() {
    }
}
