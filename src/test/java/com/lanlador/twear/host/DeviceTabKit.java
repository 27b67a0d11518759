package com.lanlador.twear.host;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncContact;
import com.lanlador.twear.data.LocalPlaybackDataPool;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Test support for the Device tab's screens: binds the stand-in watch as the pairing dialog does
 * (letting the first syncs run to their end; each test starts with fresh file and contact links),
 * and picks values in the app's wheel dialogs.
 */
public final class DeviceTabKit {

    private DeviceTabKit() {
    }

    public static FakeWatch bind() {
        freshSingletons();
        FakeWatch fake = FakeWatch.powerOn(IbandApplication.getIntance());
        Watch.getInstance().connect(fake.getDevice(), false, true, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
                throw new AssertionError(exception);
            }
        });
        idle(60);
        if (!Watch.getInstance().isAvailable()) {
            throw new AssertionError("the stand-in watch did not connect");
        }
        return fake;
    }

    /** Singletons of the Device tab's links that the host's fresh process does not reset. */
    private static void freshSingletons() {
        try {
            for (Class<?> type : new Class<?>[]{SyncContact.class, LocalPlaybackDataPool.class, BeeProManager.class,
                    LocalPlaybackModelClient.class, GattDfuAdapter.class}) {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for that many seconds. */
    public static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Sets the wheels of the dialog on screen to these positions and presses OK. */
    public static void pick(int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup wheels = dialog.findViewById(R.id.ll_picker);
        for (int i = 0; i < positions.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(positions[i]);
        }
        View ok = dialog.findViewById(R.id.dialog_ok);
        ok.performClick();
        ShadowLooper.idleMainLooper();
    }
}
