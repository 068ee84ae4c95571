/*
 * Creates no layout and starts the anti-fraud upload through AntiFraudMgr as soon as the activity
 * is created.
 */
package me.elrania.app.im;

import android.os.Bundle;

import me.elrania.app.im.antifraud.AntiFraudMgr;

public class UploadAntiFraudActivity extends DTActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uploadAntiFraudData();
	}
	
	private void uploadAntiFraudData() {
		AntiFraudMgr.getInstance().upload();
	}

}
