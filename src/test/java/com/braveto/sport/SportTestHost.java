package com.braveto.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.utils.MapPrivacy;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.host.FakeWatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the workout tests share: the app start's pieces (database, location privacy, a connected
 * stand-in watch), the services the live screen binds, and the world around the phone: GPS fixes
 * along a track and the step counter.
 */
public class SportTestHost {

    final Application app = RuntimeEnvironment.getApplication();
    final FakeWatch watch;
    private final ShadowSensorManager sensors;
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private float counted = 1000;
    private final AtomicInteger fixes = new AtomicInteger();
    double latitude = 39.9;
    double longitude = 116.4;

    SportTestHost() throws Exception {
        LitePal.initialize(app);
        MapPrivacy.agree(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the config the watch reports: index 27 '1' = the watch shows sport data
        app.getSharedPreferences("iband", Context.MODE_PRIVATE).edit().putString("data_app_config",
                "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000").commit();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);

        Field field = Watch.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        Watch.getInstance().init(app);
        watch = FakeWatch.powerOn(app);
        Watch.getInstance().connect(watch.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);
    }

    /** RunService reports each fix it gets (with its satellite count). */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFix(EventInfo event) {
        if (event.getWhat() == 6000) {
            fixes.incrementAndGet();
        }
    }

    /** Serves bindService for the service as Android would: created once, its binder handed over. */
    <T extends Service> T serve(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                new ComponentName(app, type), service.onBind(null));
        return service;
    }

    void steps(int more) {
        counted += more;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{counted}).build());
    }

    /**
     * One GPS fix metres north of the last, then a second of time. The location client hands the
     * fix over from its own thread: wait (up to 2 s) until the service has it.
     */
    void moveNorth(double metres) throws InterruptedException {
        int before = fixes.get();
        latitude += metres / 111320.0;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(50);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        for (int i = 0; i < 400 && fixes.get() == before; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        second();
    }

    static void second() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    int sportFrames() {
        int n = 0;
        for (int[] transfer : watch.transfers) {
            if (transfer[0] == 0x0267) {
                n++;
            }
        }
        return n;
    }
}
