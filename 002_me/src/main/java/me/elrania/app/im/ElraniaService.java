/*
 * A started, unbound service that only logs its lifecycle. START_STICKY asks the system to
 * recreate it after it is killed, and onDestroy starts it again.
 */
package me.elrania.app.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ElraniaService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i("ElraniaService", "onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("ElraniaService", "Received start id " + startId + ":" + intent);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i("ElraniaService", "onDestroy");

		Intent alarmStartIntent = new Intent(this, ElraniaService.class);
		startService(alarmStartIntent);
	}
}
