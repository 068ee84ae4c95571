/*
 * Static helpers for call recordings: they build each phone number's recording directory and the
 * mp3 file path inside it, format second counts as mm:ss, and build a display label for a
 * recording's contact. SaveFileForUrl downloads an https resource and reads the body fully into
 * memory with input2byte. It then decrypts the bytes with AESEncryptor and writes the result
 * through SaveByteInFile. isShowBtnLayout checks that every recording file listed for an item is
 * present on disk.
 */
package me.elrania.app.im.call.recording;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.SDCardUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.exception.ExceptionUtils;

public class RecordingUtil {
	private static String tag = "RecordingUtil";

	public static String FormatTimeToString(int time) {
		// Minutes wrap at 60 and hours are dropped: 3725 seconds gives 3725/60 = 62, 62 % 60 = 2,
		// and 3725 % 60 = 5, so the result is "02:05".
		return String.format(Locale.US, "%02d:%02d", time / 60 % 60, time % 60);
	}

	public static String GetDownloadPathForVoice(String targetPhoneNumber) {
		// The directory is RecordingPath plus the number plus a trailing slash, so file names can
		// be appended directly to the returned string.
		String directory = SDCardUtil.RecordingPath + targetPhoneNumber + "/";
		File file = new File(directory);
		// Creating a missing directory is attempted but not verified; a failure is only logged,
		// and the path string is returned either way.
		if (!file.exists()) {
			TZLog.d(tag, "GetDownloadPathForVoice...!file.exists()");
			try {
				file.mkdirs();
			} catch (Exception e) {
				TZLog.e("Exception", "GetDownloadPathForVoice:" + e);
			}

		}
		// Checks the parent once more in case the mkdirs call above did not create it; a failure
		// here is also only logged.
		if (!file.getParentFile().exists()) {
			TZLog.d(tag, "GetDownloadPathForVoice...!file.getParentFile().exists()");
			try {
				file.getParentFile().mkdirs();
			} catch (Exception e) {
				TZLog.e("Exception", "GetDownloadPathForVoice:" + e);
			}
		}
		return directory;
	}

	/**
	 * Builds the display label "name(number)" when a Elrania name is known, and otherwise the
	 * bare number. The exact number "99999999999" is shown as the localized unknown_phone_number
	 * string, but only when the application instance exists.
	 */
	public static String GetNameForCallRecording(Long contactId, String phoneNumber) {
		String elraniaName = UserKnownMgr.getInstance().getElraniaNameMap(contactId);
		if (elraniaName == null || elraniaName.isEmpty()) {
			if ("99999999999".equals(phoneNumber)
					&& DTApplication.getInstance() != null) {
				return DTApplication.getInstance().getString(R.string.unknown_phone_number);
			} else {
				return phoneNumber;
			}
		} else {
			return String.format("%s(%s)", elraniaName, phoneNumber);
		}
	}

	/**
	 * Returns false for null data or any I/O error, and true only after the bytes are written and
	 * the streams are closed.
	 */
	public static boolean SaveByteInFile(String toFileName, byte[] data) {
		try {
			if (null == data) {

				TZLog.i(tag, "SaveByteInFile...data == null");
				return false;
			}
			File file = new File(toFileName);
			// Deletes an existing file first so the new data replaces the old content rather than
			// being appended to it.
			if (file.exists()) {
				TZLog.i(tag, "SaveByteInFile...file.exists() true");
				file.delete();
			}
			file.createNewFile(); 				//创建新文件
			TZLog.i(tag, "SaveByteInFile...createNewFile ok");
			FileOutputStream out = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			try {
				bos.write(data);
				// Closing the buffered stream pushes its buffered bytes into the file stream; the
				// finally block below closes the file stream even if the write throws.
				bos.close();
				out.flush();
			} finally {
				out.close();
			}

			TZLog.i(tag, "SaveByteInFile...success...picPath = " + toFileName);
			return true;
		} catch (FileNotFoundException e) {
			TZLog.i(tag, "SaveByteInFile...FileNotFoundException...");
			e.printStackTrace();
		} catch (IOException e) {
			TZLog.i(tag, "SaveByteInFile...IOException...");
			e.printStackTrace();
		}
		return false;
	}

	public static boolean SaveFileForUrl(String mUrl, String fileName, byte[] key) {
		try {
			// Any URL that does not contain "https" somewhere in its text is rejected without a
			// request.
			if (!mUrl.contains("https")) {
				return false;
			}

			// OkHttp's execute() is synchronous, so this call blocks the calling thread until the
			// response arrives or Global.TimeOut passes for connecting or reading.
			InputStream stream = OkHttpUtils.get()
					.url(mUrl)
					.build()
					.connTimeOut(Global.TimeOut)
					.readTimeOut(Global.TimeOut)
					.execute().body().byteStream();
			if (stream != null) {
				byte[] currentRead = input2byte(stream);
				TZLog.i(tag, "SaveFileForUrl...data.length=" + currentRead.length);
				// The whole downloaded body is decrypted with the given key before it is saved, so
				// the file on disk holds the decrypted bytes. Any exception in download,
				// decryption or writing makes the method return false.
				currentRead = AESEncryptor.decrypt(key, currentRead);
				TZLog.i(tag, "SaveFileForUrl...result.length=" + currentRead.length);
				return SaveByteInFile(fileName, currentRead);
			} else {
				TZLog.i(tag, "SaveFileForUrl...stream==null");
			}
		} catch (Exception e) {
			TZLog.e(tag, "SaveFileForUrl...Exception..." + ExceptionUtils.getStackTrace(e));
			e.printStackTrace();
		}
		return false;
	}

	public static String getMaxTime(int callDuration) {
		// Zero or negative durations show as "00:00" rather than being formatted.
		return callDuration > 0 ? FormatTimeToString(callDuration) : "00:00";
	}

	public static String getSaveFilePathForVoice(String userId, boolean isIncomingCall, String picName) {
		// Incoming calls get index 1 and outgoing calls get 0, so the direction is encoded in the
		// file name.
		int index = (isIncomingCall ? 1 : 0);
		// Example: userId "123", incoming, picName "a" gives RecordingPath + "123/123-1-a.mp3".
		// Calling this also creates the directory if it is missing.
		return GetDownloadPathForVoice(userId) + String.format("%s-%s-%s", userId, "" + index, picName) + ".mp3";
	}


	//将输入流转化为2进制流(result.body().byteStream()是2进制)
	public static byte[] input2byte(InputStream inStream) throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		try {
			// Reads 100-byte chunks until read returns 0 or -1. The input stream is closed in the
			// finally block even when a read throws.
			while ((rc = inStream.read(buff, 0, 100)) > 0) {
				swapStream.write(buff, 0, rc);
			}
		} finally {
			inStream.close();
		}
		swapStream.close();
		byte[] in2b = swapStream.toByteArray();
		return in2b;
	}

	/**
	 * Returns true only when the item has at least one model and every model is non-null, has a
	 * non-empty path, and that file exists.
	 */
	public static boolean isShowBtnLayout(CallRecordingItem callRecordingItem) {
		if (callRecordingItem == null) {
			TZLog.d(tag, "isShowBtnLayout...item == null");
			return false;
		}
		// Works on a copy of the item's list, so the checks below run over a snapshot of its
		// entries.
		List<RecordingModel> modelList = new ArrayList<RecordingModel>();
		if (callRecordingItem.getModelList() == null
				|| callRecordingItem.getModelList().size() == 0) {
		} else {
			synchronized (modelList) {
				modelList.addAll(callRecordingItem.getModelList());
			}
		}

		int size = modelList.size();
		if (size == 0) {
			TZLog.d(tag, "isShowBtnLayout...modelList size == 0");
			return false;
		}
		int temp = 0;
		// Null models and empty paths are skipped but still count in size. Example: three models,
		// one with an empty path, gives temp 2 against size 3, so the result is false.
		for (RecordingModel recordingModel : modelList) {
			if (recordingModel == null) {
				continue;
			}
			String fileName = recordingModel.getFilePath();
			if (fileName == null || "".equals(fileName)) {
				continue;
			}
			File file = new File(fileName);
			if (!file.exists()) {
				TZLog.d(tag, "isShowBtnLayout...!file.exists()");
				// The first missing file ends the check at once with false.
				return false;
			} else {
				temp++;
			}
		}
		if (size == temp) {
			return true;
		} else {
			TZLog.d(tag, "isShowBtnLayout...size=" + size + "; temp=" + temp);
			return false;
		}

	}
}
