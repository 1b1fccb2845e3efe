package com.smart.cleaner.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service of the main process, started by the Application and by the main screen; it
 * stays started so that the process, and the receivers it registers at run time, live on.
 */
public class StayService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, StayService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
