/*
 * Launches the system camera to save a JPEG at a Uri the contract makes, and returns that Uri only
 * if the capture succeeds. createIntent creates the destination and stores it for parseResult, so
 * one instance must handle both calls in that order. On Android Q and later it inserts a
 * MediaStore row under DCIM. On older versions it builds a FileProvider Uri for a file in the
 * external cache directory.
 */
package me.elrania.app.im.newprofile

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import androidx.core.content.contentValuesOf
import androidx.core.content.FileProvider
import me.syvovik.app.im.log.TZLog
import java.io.File

class TakePhotoContract : ActivityResultContract<Unit, Uri?>() {
    /**
     * Set again by each createIntent, so a new launch replaces the previous destination.
     */
    private var uri: Uri? = null

    /** Resolver that inserted the media entry, used to remove it when no photo is taken. */
    private var resolver: ContentResolver? = null

    @CallSuper
    override fun createIntent(context: Context, input: Unit): Intent {
        // 文件名称
        val fileName = "${System.currentTimeMillis()}.jpg"

        // Uri
        uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 图片信息
            val values = contentValuesOf(
                MediaStore.Images.ImageColumns.DISPLAY_NAME to fileName,
                MediaStore.Images.ImageColumns.MIME_TYPE to "image/jpeg",
                MediaStore.MediaColumns.RELATIVE_PATH to Environment.DIRECTORY_DCIM
            )
            // 高版本使用ContentProvider
            resolver = context.applicationContext.contentResolver
            // insert can return null. The intent then has no output location, and parseResult
            // yields null.
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            // 低版本使用FileProvider
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                File(context.externalCacheDir!!.absolutePath, fileName)
            )
        }

        // 通过MediaStore.ACTION_IMAGE_CAPTURE启动系统相机
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
    }

    /**
     * The Uri comes back only when the camera reports success; otherwise null. Camera apps return
     * no data when EXTRA_OUTPUT is set.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        TZLog.i("TakePhotoContract", "take photo uri = $uri")
        if (resultCode != Activity.RESULT_OK) {
            // On a cancel or failure, the MediaStore row inserted on Q and later is deleted, so no
            // empty entry remains. resolver is only set on that path, so the FileProvider path
            // deletes nothing here.
            uri?.let { resolver?.delete(it, null, null) }
            return null
        }
        return uri
    }
}
