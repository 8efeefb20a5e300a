/*
 * A bound service stub that always returns a null binder; actionStartService does nothing.
 */
package com.dalvivio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvivio.NfApplication;

public class MessageService extends Service {
    public static void actionStartService(NfApplication application) {
    }


    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

}
