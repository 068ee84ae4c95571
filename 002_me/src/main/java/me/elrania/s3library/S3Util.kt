/*
 * Uploads files to S3 through one process-wide instance: init stores the application context and
 * builds a default-region uploader, and every upload path except the China one checks that init
 * has run. uploadFile sends the upload to the China helper, to an asynchronous upload, or to a
 * blocking upload that waits on a lock while that same asynchronous path runs. Each upload wraps
 * the caller's listener so that, on success, a URL is built off the calling thread, either
 * public-read or presigned, and its host is then swapped for a configured domain. The file type
 * sets the expiry duration, and that duration decides whether any URL is built at all.
 */
package me.elrania.s3library

import android.content.Context
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.services.s3.model.CannedAccessControlList
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.elrania.s3library.s3forchina.ChinaUrlBuilder
import me.elrania.s3library.s3forchina.S3UtilForChina

class S3Util {
    companion object {
        @JvmStatic
        fun getInstance(): S3Util = instance

        /**
         * 首次使用之前，需要先用 init 方法来初始化
         */
        @JvmStatic
        fun setEnvironment(ENVIRONMENT: String) {
            S3Environment.setEnvironment(ENVIRONMENT)
        }

        fun getChannel(): String = S3Environment.getChannel()

        @JvmStatic
        fun cancelTransfer(id: Int) {
            // Only innerUploader is asked to cancel, and because it is lateinit this throws if
            // init has not run yet.
            innerUploader.cancel(id)
        }

        private lateinit var innerUploader: S3Uploader

        private val instance: S3Util = S3Util()
    }

    private var applicationContext: Context? = null

    /**
     * 默认开启使用加速
     */
    private var enableAccelerate: Boolean = true

    /**
     * This requires init, so the new flag never reaches the innerUploader built there until init
     * runs again; it applies to uploaders that uploadToRegion creates later.
     */
    @Synchronized
    fun setEnableAccelerate(enableAccelerate: Boolean) {
        checkInitialized()
        this.enableAccelerate = enableAccelerate
    }

    fun getApplicationContext(): Context? = applicationContext

    /**
     * uploadToRegion and setEnableAccelerate both call this first, but the China branch of
     * uploadFile does not go through it.
     */
    fun checkInitialized() {
        if (applicationContext == null) {
            throw IllegalStateException("S3Util 还没有被初始化！请调用 init(context) 方法")
        }
    }

    fun uploadFile(
        file: File,
        configuration: UploadConfig,
        transferListener: FileTransferListener
    ): TransferObserver {
        // The China check comes first, so isAsync is ignored there; otherwise async returns the
        // observer at once and sync blocks until the transfer ends.
        return if (S3Environment.isChina()) {
            S3UtilForChina.uploadFile(file, configuration, transferListener)
        } else if (configuration.isAsync()) {
            uploadToRegion(file, configuration, transferListener)
        } else {
            uploadFileSync(file, configuration, transferListener)
        }
    }

    fun uploadToRegion(
        file: File,
        uploadConfig: UploadConfig,
        transferListener: FileTransferListener
    ): TransferObserver {
        checkInitialized()

        val s3Configuration: S3Configuration = S3Configuration.create(getChannel(), uploadConfig)
        val finalKey: String = ChinaUrlBuilder.buildKey(uploadConfig, s3Configuration.getKeyPath())
        val observer: TransferObserver
        val uploader: S3Uploader
        val wrappedTransferListener: FileTransferListener
        //目标 region 与默认 region 相同时复用 innerUploader，否则为该 region 新建 uploader
        if (s3Configuration.getRegion() == RegionConfig.getInstance().getDefaultRegion()) {
            uploader = innerUploader
            wrappedTransferListener = wrapTransferListener(uploader, transferListener, uploadConfig, s3Configuration, finalKey, file)

            observer = uploader.upload(finalKey, s3Configuration.getBucket(), file, wrappedTransferListener)
        } else {
            // applicationContext is non-null here because checkInitialized passed; a new uploader
            // is built on each call for a non-default region, using the current enableAccelerate.
            uploader = S3Uploader(
                applicationContext!!,
                s3Configuration.getRegion(),
                RegionConfig.getInstance().getIdentityRegion(),
                RegionConfig.getInstance().getIdentityPoolId(),
                enableAccelerate
            )
            wrappedTransferListener = wrapTransferListener(uploader, transferListener, uploadConfig, s3Configuration, finalKey, file)

            observer = uploader.upload(finalKey, s3Configuration.getBucket(), file, wrappedTransferListener)
        }
        return observer
    }

    /**
     * 阻塞当前线程上传一个文件并等到上传结束
     */
    fun uploadFileSync(
        file: File,
        uploadConfig: UploadConfig,
        transferListener: FileTransferListener
    ): TransferObserver {
        // The lock is local and is handed only to syncTransferListener. The thread blocks until
        // the upload has ended: the listener marks the end under the lock before it notifies, so
        // an end that comes before the wait is not missed.
        val lock = Object()
        val syncTransferListener =
            SyncTransferListener(transferListener, lock)
        val observer = uploadToRegion(file, uploadConfig, syncTransferListener)
        try {
            synchronized(lock) {
                while (!syncTransferListener.isFinished()) {
                    lock.wait()
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            // The interrupt flag is restored and the observer is still returned, even though the
            // upload may not have ended.
            Thread.currentThread().interrupt()
        }
        return observer
    }

    fun wrapTransferListener(
        uploader: S3Uploader,
        transferListener: FileTransferListener,
        uploadConfig: UploadConfig,
        s3Configuration: S3Configuration,
        finalKey: String,
        file: File
    ): FileTransferListener {
        // The fileUrl passed to success is ignored and the URL is rebuilt from the bucket and
        // finalKey; the other three callbacks pass straight through.
        return object : FileTransferListener {
            override fun onFileTransferSuccess(fileUrl: String) {
                // For a file type that has no duration the caller gets an empty URL, even when the
                // access type is public read.
                if (getExpireDuration(uploadConfig) <= 0) {
                    transferListener.onFileTransferSuccess("")
                } else {
                    // The ACL and URL calls run on the IO dispatcher, so the caller's success or
                    // failure callback arrives on an IO thread.
                    GlobalScope.launch(Dispatchers.IO) {
                      val finalUrl: String
                      try {
                        val expireTimestamp: Long
                        // 访问类型 1 为公开读
                        val resUrl = if (uploadConfig.getAccessType() == 1) {
                            uploader.setObjectAcl(
                                s3Configuration.getBucket(),
                                finalKey,
                                CannedAccessControlList.PublicRead
                            )
                            val originUrl = uploader.getS3Client().getResourceUrl(s3Configuration.getBucket(), finalKey)
                            toPublicUrl(originUrl, uploadConfig)
                        } else {
                            // The presigned URL expires at an absolute time in milliseconds, taken
                            // from getExpireTimestamp.
                            expireTimestamp = getExpireTimestamp(uploadConfig)
                            val originUrl = uploader.getPresignedUrl(s3Configuration.getBucket(), finalKey, expireTimestamp)
                            toPublicUrl(originUrl, uploadConfig)
                        }
                        // 不使用 https 时去掉第一个 "s"（https -> http）
                        finalUrl = if (!uploadConfig.isHttps()) {
                            Regex("s").replaceFirst(resUrl, "")
                        } else {
                            resUrl
                        }
                      } catch (e: Exception) {
                        // Any exception from the ACL call, the URL build or the domain swap is
                        // reported as a failure, and success is then never called.
                        transferListener.onFileTransferFailed(e)
                        return@launch
                      }
                      transferListener.onFileTransferSuccess(finalUrl)
                    }
                }
            }

            override fun onFileTransferFailed(ex: Exception) {
                transferListener.onFileTransferFailed(ex)
            }

            override fun onFileTransferUpdateProgress(current: Long, total: Long) {
                transferListener.onFileTransferUpdateProgress(current, total)
            }

            override fun onCanceled() {
                transferListener.onCanceled()
            }
        }
    }

    /**
     * 把 url 中的主机名替换为配置的域名，并去掉路径中的 "bucket/" 部分；没有配置域名时原样返回
     */
    fun replaceDomain(url: String, configuration: S3Configuration): String {
        val chars = url.toCharArray()
        var hostEnd = 0
        var slashCount = 0
        var hostStart = 0
        for (index in chars.indices) {
            if (chars[index] == '/') {
                slashCount++
                if (slashCount == 1) {
                    hostStart = index
                }
                if (slashCount == 3) {
                    hostEnd = index
                    break
                }
            }
        }
        // The configured domain wins, the fallback is used only when it is empty, and if both are
        // empty no parsing is needed.
        var domain = configuration.getDomain()
        if (domain.isEmpty() && configuration.getFallbackDomain().isNotEmpty()) {
            domain = configuration.getFallbackDomain()
        }
        if (domain.isEmpty()) {
            return url
        }
        // From here the url must contain at least three slashes, otherwise hostEnd stays 0 and
        // substring throws.
        hostStart += 2
        val host = url.substring(hostStart, hostEnd)
        val replacedUrl = Regex(host).replaceFirst(url, domain)
        val bucketPath = configuration.getBucket() + "/"
        // Only the first bucket/ is removed, and that happens after the host has been replaced.
        return Regex(bucketPath).replaceFirst(replacedUrl, "")
    }

    fun toPublicUrl(amazonPresignedUrl: String, uploadConfig: UploadConfig): String {
        // A fresh S3Configuration is built from the current channel, so the domain follows the
        // environment in effect at success time.
        val config = S3Configuration.create(getChannel(), uploadConfig)
        return replaceDomain(amazonPresignedUrl, config)
    }

    fun getExpireDuration(uploadConfig: UploadConfig): Long {
        return when {
            // Each product multiplies out in Int to 86,400,000 before the Long factor widens it;
            // type 1 gives 604,800,000 ms and type 8 gives 3,600,000 ms.
            uploadConfig.getFileType() == 1 -> 1000 * 60 * 60 * 24 * 7L
            uploadConfig.getFileType() == 6 -> 1000 * 60 * 60 * 24 * 90L
            uploadConfig.getFileType() == 7 -> 1000 * 60 * 60 * 24 * 6935.toLong()
            uploadConfig.getFileType() == 8 -> 1000 * 60 * 60L
            else -> 0L
        }
    }

    fun getExpireTimestamp(uploadConfig: UploadConfig): Long {
        // For type 7 the duration alone is 599,184,000,000 ms, so added to a current timestamp it
        // can go past the cap below.
        val expire = System.currentTimeMillis() + getExpireDuration(uploadConfig)
        // 上限为 Int.MAX_VALUE 秒对应的毫秒数
        return min(expire, 2147483647000L)
    }

    @Synchronized
    fun init(context: Context) {
        // Only the application context is stored, while the uploader below receives the context
        // exactly as it was passed.
        applicationContext = context.applicationContext
        val config = RegionConfig.getInstance()
        innerUploader = S3Uploader(
            context,
            config.getDefaultRegion(),
            config.getIdentityRegion(),
            config.getIdentityPoolId(),
            enableAccelerate
        )
    }
}
