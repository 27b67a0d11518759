/*
 * Starts the app's process-wide services and keeps the one BLE service the screens share. onCreate
 * first publishes the instance, then initialises the database and image libraries, and last binds
 * the service; the connection callback fills the service field and calls its init, and clears the
 * field when the service process goes away. Until the connection arrives, and after a disconnect,
 * the service field is null, so callers must check it.
 */
package com.lanlador.twear;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.braveto.sport.utils.MapPrivacy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanlador.twear.service.BleService;

import org.litepal.LitePal;

/**
 * The app: opens the database and binds the watch link service, which the screens reach as
 * {@code IbandApplication.getIntance().service}.
 */
public class IbandApplication extends Application {

    private static final String TAG = "IbandApplication";
    /**
     * Set in onCreate before anything else runs, so getIntance is null only before the Application
     * has been created.
     */
    private static IbandApplication instance;

    /**
     * Written only on the main thread by the connection callbacks; null before the first
     * connection and after a disconnect.
     */
    public BleService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only a LocalBinder from the same process can hand over the service object; any other
            // binder leaves the field null.
            if (binder instanceof BleService.LocalBinder) {
                service = ((BleService.LocalBinder) binder).service();
                // init runs once for each successful connection, so a reconnect after a disconnect
                // calls it again.
                service.init();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "BleService disconnected");
            service = null;
        }
    };

    public static IbandApplication getIntance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code started by the initialisations below can already reach the
        // Application.
        instance = this;
        // The database must be ready before the service's init, which the bind below can trigger.
        LitePal.initialize(this);
        MapPrivacy.agree(this);
        Fresco.initialize(this);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts as long as
        // the process, as nothing here unbinds.
        bindService(new Intent(this, BleService.class), connection, Context.BIND_AUTO_CREATE);
    }
}
