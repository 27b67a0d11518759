package com.lanlador.twear.gpt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.host.FakeWatch;
import com.lanlador.twear.host.StandInServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The AI tests' surroundings: the stand-in AI server the app is pointed at, and the stand-in watch
 * linked to the app's Watch, with everything the app writes to it kept in order.
 */
public final class AiStandIns {

    public final StandInServer server;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    private AiStandIns(Context context, File root) throws Exception {
        server = StandInServer.start(root);
        server.pointAt(context);
    }

    public static AiStandIns start(Context context, File root) throws Exception {
        return new AiStandIns(context, root);
    }

    /** Powers the stand-in watch on and links the app's Watch to it. */
    public AiStandIns withWatch(Context context) {
        FakeWatch.powerOn(context);
        try {
            // A fresh Watch for this test's application, as WatchTest does.
            java.lang.reflect.Field instance = Watch.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Watch watch = Watch.getInstance();
        watch.init(context);
        watch.connect(FakeWatch.MAC, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue("stand-in watch not linked", watch.isAvailable());
        BluetoothGatt gatt = watch.getBluetoothLeDevice(FakeWatch.MAC).getmBluetoothGatt();
        BluetoothGattCallback watchSide = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                watchSide.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                watchSide.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                watchSide.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                watchSide.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] value = characteristic.getValue();
                synchronized (written) {
                    written.write(value, 0, value.length);
                }
                watchSide.onCharacteristicWrite(g, characteristic, status);
            }
        });
        return this;
    }

    public void stop() {
        server.stop();
    }

    /**
     * The whole frames of one command and key the watch got, in order, as their value bytes. The
     * reminder list (0x0E 0xEC) travels as a 210-byte block (13-byte header, count, text length,
     * records) followed by the texts; its "value" is that whole packet.
     */
    public List<byte[]> received(int command, int key) {
        byte[] all;
        synchronized (written) {
            all = written.toByteArray();
        }
        List<byte[]> frames = new ArrayList<>();
        int p = 0;
        while (p + 13 <= all.length) {
            int cmd = all[p + 8] & 0xff;
            int k = all[p + 10] & 0xff;
            boolean reminders = cmd == 0x0E && k == 0xEC;
            int end = reminders
                    ? p + 210 + ((all[p + 14] & 0xff) << 24 | (all[p + 15] & 0xff) << 16 | (all[p + 16] & 0xff) << 8 | (all[p + 17] & 0xff))
                    : p + 8 + ((all[p + 2] & 0xff) << 8 | (all[p + 3] & 0xff));
            if (end > all.length) {
                break;
            }
            if (cmd == command && k == key) {
                frames.add(Arrays.copyOfRange(all, reminders ? p : p + 13, end));
            }
            p = end;
        }
        return frames;
    }

    /** Text of a reminder or an answer: UTF-16LE up to its NUL. */
    public static String text(byte[] bytes, int from) {
        int end = from;
        while (end + 1 < bytes.length && (bytes[end] != 0 || bytes[end + 1] != 0)) {
            end += 2;
        }
        return new String(bytes, from, end - from, StandardCharsets.UTF_16LE);
    }

    /** Runs the main looper until done holds (answers come back on other threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Lets a typed answer finish (one character per step). */
    public static void typeOut() {
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
    }
}
