// Stand-in for the S3 uploader of the native core library "tzim": a Robolectric shadow of
// S3FileUploader's native methods. An upload stores the file in the server's storage that TzimCore keeps
// and answers through S3FileUploader's own callbacks (progress 100, then the file's url).
package me.elrania.app.im.cdn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;

import me.syvovik.app.im.tp.TzimCore;

@Implements(className = "me.elrania.app.im.cdn.S3FileUploader")
public class ShadowS3FileUploader {
    /**
     * The counter is shared by all shadows, so each uploader created gets its own mPtr: 1, 2, 3
     * and so on.
     */
    private static int nextPtr = 1;

    @RealObject
    private Object realUploader;

    private String filePath;
    private String fileName;
    private boolean stopped;

    /**
     * Writes the next counter value into the real uploader's private mPtr field; if the field is
     * missing, this throws an IllegalStateException.
     */
    private void setPtr() {
        try {
            Field f = realUploader.getClass().getDeclaredField("mPtr");
            f.setAccessible(true);
            f.setInt(realUploader, nextPtr++);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getMethod finds only public methods, so each callback named here must be public on
     * S3FileUploader, and invoke runs it on the calling thread.
     */
    private void callBack(String name, Class<?>[] types, Object... args) {
        try {
            realUploader.getClass().getMethod(name, types).invoke(realUploader, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The file name stays unset until nativeSetS3FileName supplies one.
     */
    @Implementation
    protected void nativeCreateS3FileUploader(int clientPtr, String path) {
        filePath = path;
        setPtr();
    }

    /**
     * The remote name joins the sub path and the file name, so "backup" and "a.db" give
     * "backup/a.db".
     */
    @Implementation
    protected void nativeCreateS3FileUploaderForBackup(int clientPtr, String path, String rootPath, String subPath,
            String remoteFileName) {
        filePath = path;
        fileName = subPath + "/" + remoteFileName;
        setPtr();
    }

    /**
     * Replaces any name that was set at creation.
     */
    @Implementation
    protected void nativeSetS3FileName(int ptr, String name) {
        fileName = name;
    }

    @Implementation
    protected void nativeSetContentType(int ptr, String contentType) {
    }

    @Implementation
    protected void nativeSetObjectDomain(int ptr, int domain) {
    }

    @Implementation
    protected void nativeSetObjectLifecycle(int ptr, int lifecycle) {
    }

    @Implementation
    protected void nativeSetUseHttps(int ptr, boolean useHttps) {
    }

    @Implementation
    protected void nativeStartUpload(int ptr) {
        // Once nativeStopUpload has run, a start sends no callback at all.
        if (stopped) {
            return;
        }
        // The file is stored at once, and both callbacks run before this method returns: progress
        // 100 first, then onCompleted with the url.
        String url = TzimCore.getInstance().storeFile(filePath, fileName);
        callBack("onUpdateProgress", new Class<?>[]{int.class}, 100);
        callBack("onCompleted", new Class<?>[]{String.class}, url);
    }

    @Implementation
    protected void nativeStopUpload(int ptr) {
        // onCanceled is reported at once, whether or not an upload has already run.
        stopped = true;
        callBack("onCanceled", new Class<?>[0]);
    }

    @Implementation
    protected void nativeDestroyS3FileUploader(int ptr) {
    }
}
