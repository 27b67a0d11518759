package com.lanlador.twear.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.braveto.sport.service.PedometerNewService;
import com.braveto.sport.service.RunService;
import com.braveto.sport.step.StepService;
import com.lanlador.sdk.SyncSport;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleParse;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.SyncEbook;
import com.lanlador.twear.service.BleService;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Host part of the start (not app code): Robolectric doesn't run services that an app binds, so before
 * the app's own onCreate binds BleService, this creates the real services the app binds (BleService, the
 * sport screens' RunService, PedometerNewService and StepService) and hands each one's binder to
 * Robolectric's bindService of its intent, as Android would. It also powers the stand-in watch on. Named
 * in robolectric.properties.
 */
public class HostIbandApplication extends IbandApplication {

    public static FakeWatch watch;

    @Override
    public void onCreate() {
        freshProcess();
        watch = FakeWatch.powerOn(this);
        for (Class<? extends Service> type : new Class[]{BleService.class, RunService.class, PedometerNewService.class,
                StepService.class}) {
            serve(type);
        }
        super.onCreate();
    }

    /** Each service the app binds, created once, hands its own binder to bindService of its intent. */
    private void serve(Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, type),
                new ComponentName(this, type), service.onBind(null));
    }

    /**
     * Robolectric keeps static fields from one test to the next, where Android starts the app in a
     * new process: the singletons holding the last run's context, link, listeners or run flags, and
     * the event bus with the last run's subscribers, start over.
     */
    private static void freshProcess() {
        try {
            for (Class<?> type : new Class<?>[]{Watch.class, BleParse.class, SyncAlert.class, SyncData.class,
                    SyncSport.class, SyncCustomDial.class, SyncEbook.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
