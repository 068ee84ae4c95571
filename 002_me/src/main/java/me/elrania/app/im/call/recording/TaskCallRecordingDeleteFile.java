/*
 * Background task that deletes each phone number's recording directory for the numbers in its
 * first argument list, then empties that same list, so the caller's list is cleared. A null
 * argument array, a null list or an empty list makes it do nothing.
 */
package me.elrania.app.im.call.recording;

import java.util.ArrayList;

import me.elrania.app.im.util.FileHelper;
import me.syvovik.app.im.util.AsyncTask;

public class TaskCallRecordingDeleteFile extends AsyncTask<ArrayList<String>, Void, Void> {
	@Override
	public Void doInBackground(ArrayList<String>... params) {
		if (params == null || params.length == 0) {
			return null;
		}
		ArrayList<String> arrayList = params[0];
		if (arrayList == null || arrayList.size() == 0) {
			return null;
		}

		for (String targetPhoneNumber : params[0]) {
			// GetDownloadPathForVoice creates the directory if it is missing, and only then is the
			// directory deleted.
			FileHelper.deleteDirectory(RecordingUtil.GetDownloadPathForVoice(targetPhoneNumber));
		}
		params[0].clear();
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
