package com.lanlador.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.ble.BleParse;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.common.CommandAndKey;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.scan.TimeScanCallback;
import com.lanlador.twear.host.FakeWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled in order by the recorder and by connect callbacks.
     */
    private final List<Object> results = new ArrayList<>();
    private Watch watch;

    /**
     * A null success becomes "ok" so that answers without data still show in results.
     */
    private final BleCallback<Object> recorder = new BleCallback<Object>() {
        @Override
        public void onSuccess(Object data) {
            results.add(data == null ? "ok" : data);
        }

        @Override
        public void onFailure(BleException exception) {
            results.add(exception);
        }
    };

    @Before
    public void freshWatch() throws Exception {
        // Nulls the private static singleton so getInstance creates a new Watch.
        Field field = Watch.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        watch = Watch.getInstance();
        watch.init(context);
    }

    @Test
    public void scansConnectsAndGetsTheParsedAnswer() {
        FakeWatch fake = FakeWatch.powerOn(context);
        List<byte[]> records = new ArrayList<>();
        List<Intent> broadcasts = new ArrayList<>();
        // Watches for the local broadcast sent when notifications are enabled. The test reads the
        // MAC it carries.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("ACTION_NOTIFICATION_ENABLE"));
        watch.startScan(new TimeScanCallback(5000, null) {
            @Override
            public void onScanEnd() {
            }

            @Override
            public void onFilterLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                records.add(scanRecord);
                // Stopping the scan before connecting keeps later records out, and only one is
                // asserted.
                watch.stopScan(this);
                watch.connect(device, false, true, new BleConnectCallback() {
                    @Override
                    public void onConnectSuccess() {
                        results.add("connected");
                    }

                    @Override
                    public void onConnectFailure(BleException exception) {
                        results.add(exception);
                    }
                });
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, records.size());
        // The advertising flags element: length 2, type 1 (flags), value 6.
        assertTrue(Arrays.equals(new byte[]{2, 1, 6}, Arrays.copyOf(records.get(0), 3)));
        assertEquals(Arrays.asList("connected"), results);
        assertTrue(watch.bleIsConnect(FakeWatch.MAC));
        assertEquals(FakeWatch.MAC, broadcasts.get(0).getStringExtra("BLUETOOTH_MAC"));

        watch.sendCmd(BleCmd.setLanguage(1, 24, 5, 0), recorder);
        List<String> steps = new ArrayList<>();
        // The listener is set before the sync command, so the parsed step history reaches it.
        BleParse.getInstance().setStepHistoryListener(data -> steps.add((String) data));
        // The callback is null, so the answer arrives only through the listener.
        watch.sendCmd(BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, CommandAndKey.SYNC_KEYA3, null, 0, 1, 1), null);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("connected", "ok"), results);
        assertTrue(Arrays.equals(new byte[]{1, 24, 5, 0}, fake.settings.get(0x0237)));
        // The answer parses into 24 step entries.
        assertEquals(24, steps.size());
    }

    @Test
    public void joinsSplitNotificationsAndDropsBadCrc() {
        List<String> hr = new ArrayList<>();
        BleParse.getInstance().setHrHistoryListener(data -> hr.add((String) data));
        // Ten 7-byte records, all zeros.
        byte[] records = new byte[7 * 10];
        // Built with the same builder as outgoing commands, so the frame has the watch's framing
        // and check byte.
        byte[] frame = BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, CommandAndKey.SYNC_KEYA4, records, 0, 0, 1);
        // Fed in 20-byte slices. Nothing is parsed until the last slice completes the frame.
        watch.receive(Arrays.copyOfRange(frame, 0, 20));
        watch.receive(Arrays.copyOfRange(frame, 20, 40));
        assertTrue(hr.isEmpty());
        watch.receive(Arrays.copyOfRange(frame, 40, frame.length));
        // One listener call per record: 10.
        assertEquals(10, hr.size());
        // Flipping a bit of the last byte, the check byte, makes the whole frame get dropped.
        frame[frame.length - 1] ^= 1;
        watch.receive(frame);
        assertEquals(10, hr.size());
    }

    @Test
    public void chunkWritesReportStatusAndDroppedLinkBroadcasts() {
        FakeWatch fake = FakeWatch.powerOn(context);
        List<String> actions = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_GATT_DISCONNECTED"));
        // A connect whose first flag differs from the other tests.
        watch.connect(fake.getDevice(), true, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        ShadowLooper.idleMainLooper();
        // A 160-byte block, which SyncSportTest describes as exactly one packet.
        watch.sendBmpCmd(new byte[160], recorder);
        ShadowLooper.idleMainLooper();
        // The block reports success with data 0.
        assertEquals(Arrays.asList((Object) 0), results);
        // Dropping the link marks the Watch unavailable and sends one disconnect broadcast.
        fake.goAway();
        ShadowLooper.idleMainLooper();
        assertFalse(watch.isAvailable());
        assertEquals(Arrays.asList("ACTION_GATT_DISCONNECTED"), actions);
    }

    /** The link drops while a long block is being written: the block's callback hears of it. */
    @Test
    public void blockCutOffByDroppedLinkFails() {
        FakeWatch fake = FakeWatch.powerOn(context);
        watch.connect(fake.getDevice(), false, false, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure(BleException exception) {
            }
        });
        ShadowLooper.idleMainLooper();
        // 4000 bytes take many packets. goAway runs before the looper is idled, so the link is
        // lost while the block is still pending.
        watch.sendBmpCmd(new byte[4000], recorder);
        fake.goAway();
        ShadowLooper.idleMainLooper();
        // Exactly one callback, and it is a failure.
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof BleException);
    }
}
