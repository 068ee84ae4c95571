package me.elrania.app.im.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the application starts with the core: it keeps the app running in the background, so the core's connection stays. */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
