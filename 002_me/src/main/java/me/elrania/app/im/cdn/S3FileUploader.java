/*
 * Uploads one local file through a native uploader object, reached through the int handle mPtr
 * that the native create call fills in. Each constructor creates the native object and sets its
 * content type from the file's MIME type. The setters then configure it, startUpload runs the
 * upload, and close destroys it. Native code reports back through onUpdateProgress, onCompleted
 * and onCanceled. In async mode these are reposted to the main thread through a Handler made in
 * the constructor; otherwise the listener runs on the thread that reported.
 */
package me.elrania.app.im.cdn;

import android.os.Handler;
import android.os.Looper;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.Assertions;

public class S3FileUploader {
	private final static String TAG = "S3FileUploader";

	/**
	 * Native handle that Java code never assigns; the native create call stores it, each
	 * constructor asserts it is nonzero, and every native call receives it.
	 */
	private int mPtr;

	private I_S3FileUploaderListener mS3UploadListener;

	/**
	 * Created only in async mode on the main thread, so it posts to the main looper; in sync mode
	 * it stays null and the callbacks never use it.
	 */
	private Handler mHandler;

	private String mFilePath;

	/**
	 * The default is overwritten at the end of each constructor with aAsyncMode.
	 */
	private boolean mIsAsyncMode = true;
	private boolean mIsCanceled = false;

	public S3FileUploader(String filePath, boolean aAsyncMode) {
		super();

		DTLog.d(TAG, "S3FileUploader filePath = " + filePath);
		// Async mode requires construction on the main thread, because new Handler() binds to the
		// current thread's looper; on any other thread the assertion fires and mHandler stays
		// null.
		if (aAsyncMode) {
			Thread t = Looper.getMainLooper().getThread();
			Thread t2 = Thread.currentThread();
			if ( t == t2) {
				mHandler = new Handler();
			} else {
				Assertions.assertTrue("should run on main thread if is aync mode", false);
			}
		}
		mFilePath = filePath;
		// Must come before the assertion and nativeSetContentType, since this call is what sets
		// mPtr.
		nativeCreateS3FileUploader(TpClient.getInstance().getNativeClientPtr(), filePath);
		Assertions.assertTrue("mPtr should not be 0", mPtr != 0);
		String mimeType = MimeTypes.getMimeType(filePath);
		nativeSetContentType(mPtr, mimeType);
		mIsAsyncMode = aAsyncMode;
	}

	/**
	 * Backup variant of the constructor above: rootUrl, subKey and userId go to the native create
	 * call, with userId filling its parameter named remoteFileName.
	 */
	public S3FileUploader(String filePath,String rootUrl, String subKey,String userId,boolean aAsyncMode) {
		super();

		DTLog.d(TAG, "S3FileUploader filePath = " + filePath);
		if (aAsyncMode) {
			Thread t = Looper.getMainLooper().getThread();
			Thread t2 = Thread.currentThread();
			if ( t == t2) {
				mHandler = new Handler();
			} else {
				Assertions.assertTrue("should run on main thread if is aync mode", false);
			}
		}
		mFilePath = filePath;
		nativeCreateS3FileUploaderForBackup(TpClient.getInstance().getNativeClientPtr(), filePath,rootUrl,subKey,userId);
		Assertions.assertTrue("mPtr should not be 0", mPtr != 0);
		String mimeType = MimeTypes.getMimeType(filePath);
		nativeSetContentType(mPtr, mimeType);
		mIsAsyncMode = aAsyncMode;
	}


	public void startUpload() {
		DTLog.d(TAG, "startUpload isAsyncMode = " + mIsAsyncMode);
		if(mIsAsyncMode) {
			// A new thread is started on each call; in sync mode the native upload instead runs on
			// the caller's thread.
			new UploadThread().start();
		} else {
			nativeStartUpload(mPtr);
		}
	}

	public class UploadThread extends Thread {
		UploadThread() {
			super("S3UploadThread");
		}

		@Override
		public void run() {
			DTLog.d(TAG, "S3UploadThread run begin");
			nativeStartUpload(mPtr);
			DTLog.d(TAG, "S3UploadThread run end");
		}
	}

	/**
	 * The stop request goes straight to native code; if the upload is cancelled, native code
	 * reports it through onCanceled, which sets mIsCanceled.
	 */
	public void stopUpload() {
		DTLog.d(TAG, "stopUpload");
		nativeStopUpload(mPtr);
	}

	public void close() {
		DTLog.d(TAG, "close");
		// mPtr keeps its old value after this call.
		nativeDestroyS3FileUploader(mPtr);
	}

	public void SetS3FileUploaderListener(
			I_S3FileUploaderListener aListener) {
		// The listener is read only when a callback fires; in async mode it is read inside the
		// posted runnable, so the one set at that moment is used.
		mS3UploadListener = aListener;
	}


	public void setS3FileName(String s3FileName) {
		nativeSetS3FileName(mPtr, s3FileName);
	}
	public void setObjectDomain(int objectDomain) {
		nativeSetObjectDomain(mPtr, objectDomain);
	}
	public void setObjectLifecycle(int objectLifecycle) {
		nativeSetObjectLifecycle(mPtr, objectLifecycle);
	}
	public void setUseHttps(boolean aUseHttps) {
		nativeSetUseHttps(mPtr, aUseHttps);
	}

	/**
	 * Becomes true only in onCanceled and is never reset.
	 */
	public boolean isCanceled() {
		return mIsCanceled;
	}
	

	// callback for native
	public void onUpdateProgress(final int progress) {
		DTLog.d(TAG, "onUpdateProgress progress = " + progress + " asyncMode = " + mIsAsyncMode);
		if (mIsAsyncMode) {
			// Moves the report from the calling thread onto the main thread before the listener
			// sees it.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mS3UploadListener != null) {
						mS3UploadListener.onProgress(progress);
					}
				}
			});
		} else {
			if (mS3UploadListener != null) {
				mS3UploadListener.onProgress(progress);
			}
		}
	}

	public void onCompleted(final String url) {
		DTLog.d(TAG, "onComplete url = " + url + " asyncMode = " + mIsAsyncMode);
		if (mIsAsyncMode) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mS3UploadListener != null) {
						mS3UploadListener.onCompleted(url);
					}
				}
			});
		} else {
			if (mS3UploadListener != null) {
				mS3UploadListener.onCompleted(url);
			}
		}
	}
	public void onCanceled() {
		DTLog.d(TAG, "onCanceled ");
		// Set before posting, so isCanceled() already returns true when the listener runs, in
		// either mode.
		mIsCanceled = true;

		if (mIsAsyncMode) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mS3UploadListener != null) {
						mS3UploadListener.onCanceled();
					}
				}
			});
		} else {
			if (mS3UploadListener != null) {
				mS3UploadListener.onCanceled();
			}
		}
	}



	/**
	 * Returns the app-wide server-to-local time offset unchanged.
	 */
	public int getServerToLocalTimeOffset() {
		return DtAppInfo.getInstance().getServerToLocalTimeOffset();
	}

	// Native methods
	private native void nativeCreateS3FileUploader(int aObjPtr, String aFilePath);
	private native void nativeCreateS3FileUploaderForBackup(int aObjPtr, String aFilePath,String rootPath, String subPath,String remoteFileName);
	private native void nativeStartUpload(int aPtr);
	private native void nativeStopUpload(int aPtr);
	private native void nativeSetS3FileName(int aPtr, String filePath);
	private native void nativeSetContentType(int aPtr, String aContentType);
	private native void nativeDestroyS3FileUploader(int aPtr);
	private native void nativeSetObjectDomain(int aPtr, int domain);
	private native void nativeSetObjectLifecycle(int aPtr, int lifecycle);
	private native void nativeSetUseHttps(int aPtr, boolean aUseHttps);

	public interface I_S3FileUploaderListener {
		void onCanceled();

		void onProgress(int progress);

		void onCompleted(String url);
	}

}
