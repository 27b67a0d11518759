/*
 * A process-wide singleton that init must prepare with the application context and adapter before
 * any scan or connect. A connection advances through posted GATT events: connected, services
 * discovered, notifications enabled through the descriptor, MTU negotiated, then ready, which
 * marks the link available and reports success. Outgoing frames are cut into packetSize chunks in
 * writeQueue with one write in flight, and incoming notifications are joined in received, checked
 * and passed on. When the current GATT is closed, linkLost fails every queued or waiting callback,
 * and reconnect scans repeat until the bound watch is back or the user disconnects.
 */
package com.lanlador.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlador.sdk.bean.Clock;
import com.lanlador.sdk.bean.DrinkWater;
import com.lanlador.sdk.bean.Sedentary;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.ble.BleParse;
import com.lanlador.sdk.ble.L1Bean;
import com.lanlador.sdk.callback.BleActionListener;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.callback.BleNotifyListener;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.common.CommandAndKey;
import com.lanlador.sdk.common.SPUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.exception.OtherException;
import com.lanlador.sdk.exception.TimeOutException;
import com.lanlador.sdk.listener.HDFDialLoadFinishListener;
import com.lanlador.sdk.listener.HDFSportTransListener;
import com.lanlador.sdk.scan.TimeMacScanCallback;
import com.lanlador.sdk.scan.TimeScanCallback;
import com.lanlador.sdk.type.ClockType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The link to the watch: scanning, one GATT connection with its write and notify
 * characteristics, the command queue, reconnecting, and the classic-Bluetooth side (bond, HFP,
 * A2DP) of watches that also play audio. Every GATT event is handled on the main looper.
 * <p>
 * sendCmd keeps one pending callback per command and key; the watch answers with the same
 * command and key, and the answer goes with that callback to BleParse. sendBmpCmd writes one
 * chunk of a bulk transfer and reports its completion with onSuccess(Integer): 0, or 1 when the
 * watch has flagged an error since the chunk was queued.
 */
public class Watch {

    private static final String TAG = "Watch";

    /**
     * servicesDiscovered looks up this service and its write and notify characteristics; a watch
     * lacking any of them is disconnected rather than used.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ba00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ba01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ba02-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor: writing
     * ENABLE_NOTIFICATION_VALUE to it makes the watch start notifying, and the acknowledgement of
     * that write drives the next setup step.
     */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Requested once notifications are on; on success packetSize becomes mtu minus the 3-byte ATT
     * header, so 247 gives 244-byte chunks.
     */
    private static final int MTU = 247;
    /**
     * How long a sendCmd callback waits for the watch's answer before it fails with a timeout.
     */
    private static final long REPLY_TIMEOUT = 5000;
    /**
     * Time allowed from connectGatt until ready(); after it, connectTimeout closes the attempt.
     */
    private static final long CONNECT_TIMEOUT = 15000;
    /**
     * Length of each scan reConnectScan runs for the bound MAC; a miss schedules the next attempt
     * RECONNECT_DELAY later.
     */
    private static final long RECONNECT_SCAN_TIME = 12000;
    private static final long RECONNECT_DELAY = 10000;

    private static Watch instance;

    /**
     * Application context set by init; reConnectScan returns at once while it is null.
     */
    private Context context;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Every GATT callback, timeout and reconnect attempt is posted to this main-looper handler, so
     * those steps run one after another on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Open GATT objects keyed by upper-cased MAC; the entry for currentMac holds the same object
     * as gatt.
     */
    private final Map<String, BluetoothLeDevice> leDevices = new HashMap<>();
    /**
     * The current connection; events from any other BluetoothGatt, such as one just closed, are
     * ignored by comparing against it.
     */
    private BluetoothGatt gatt;
    /**
     * Upper-cased MAC of the last connect; closing the link leaves it set.
     */
    private String currentMac;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Bytes per write; 20 fits the smallest ATT MTU of 23 and stays in use when no larger MTU is
     * negotiated.
     */
    private int packetSize = 20;
    /**
     * Set only by ready() and cleared by linkLost(); sendCmd and sendBmpCmd refuse to queue while
     * it is false.
     */
    private boolean available;
    /**
     * True from connect until ready() or connectFailed(); a disconnection seen meanwhile is
     * reported as a failed connect, and reConnectScan won't start.
     */
    private boolean inConnect;
    /**
     * Whether a failed connect or a lost link schedules another reconnect scan.
     */
    private boolean reconnect;
    /**
     * Set by both disconnect methods and cleared by connect; it suppresses reconnect scheduling
     * after a user-initiated drop.
     */
    private boolean userDisconnect;
    /**
     * Taken and cleared by ready() or connectFailed(), so a connect attempt reports its outcome at
     * most once.
     */
    private BleConnectCallback connectCallback;

    /**
     * Chunks waiting to be written, in order; GATT allows one outstanding write, so they go one at
     * a time.
     */
    private final ArrayDeque<Packet> writeQueue = new ArrayDeque<>();
    /**
     * The chunk whose write acknowledgement is awaited; null means the queue is idle and enqueue
     * must start writing.
     */
    private Packet writing;
    /**
     * Cleared when sendBmpCmd queues a chunk, and set by handleFrame when a frame carries the
     * error flag.
     */
    private boolean watchError;
    /**
     * Reply callbacks keyed by commandKey; a second sendCmd with the same key replaces the first,
     * whose timeout then finds a different callback and stays silent.
     */
    private final Map<Integer, BleCallback> pending = new HashMap<>();
    /**
     * Bytes of a frame still being assembled from several notifications.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /**
     * Timeout runnable of each running scan; an entry means that scan is active, and its absence
     * makes a repeated stopScan do nothing.
     */
    private final Map<TimeScanCallback, Runnable> scans = new HashMap<>();

    /**
     * The audio-side device last passed to deviceDialPair8763 or deviceDialUnpair; getBondState
     * reads it.
     */
    private BluetoothDevice dialDevice;
    private BluetoothHeadset headset;
    private BluetoothA2dp a2dp;

    /**
     * Set and read only through setSportStatus and getSportStatus.
     */
    private boolean sportStatus;

    /**
     * One chunk of a frame; done is set only on the last chunk, so a frame's completion is
     * reported once its final bytes are acknowledged.
     */
    private static class Packet {
        final byte[] data;
        final BleCallback done;

        Packet(byte[] data, BleCallback done) {
            this.data = data;
            this.done = done;
        }
    }

    private Watch() {
    }

    public static synchronized Watch getInstance() {
        // Lazy creation under the class lock, so concurrent first calls share one instance.
        if (instance == null) instance = new Watch();
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton doesn't hold an activity, and falls back
        // to the default adapter when the Bluetooth service can't be obtained.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
    }

    public BluetoothAdapter getmBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public boolean isBluetoothEnable() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on.
     */
    public void BluetoothEnable(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True once the link is up and notifications are on, so commands can be sent.
     */
    public boolean isAvailable() {
        // gatt is checked too, because closeBluetoothGatt nulls it when the current link closes.
        return available && gatt != null;
    }

    public boolean bleIsConnect(String mac) {
        // currentMac is stored upper-cased, so the comparison ignores case.
        return isAvailable() && mac != null && mac.equalsIgnoreCase(currentMac);
    }

    public void setInConnect(boolean inConnect) {
        // Setting it to true also stops reConnectScan from starting until ready or a failure
        // clears it.
        this.inConnect = inConnect;
    }

    public BluetoothLeDevice getBluetoothLeDevice(String mac) {
        return mac == null ? null : leDevices.get(mac.toUpperCase());
    }

    public BluetoothDevice getDevice(String mac) {
        // checkBluetoothAddress accepts only upper-case hex, so the MAC is upper-cased first:
        // "aa:bb:cc:dd:ee:ff" then passes.
        if (mBluetoothAdapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())) {
            return null;
        }
        return mBluetoothAdapter.getRemoteDevice(mac.toUpperCase());
    }

    // ------------------------------------------------------------------ scan

    public void startScan(final TimeScanCallback callback) {
        BluetoothLeScanner scanner = isBluetoothEnable() ? mBluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            // With Bluetooth off or no LE scanner, onScanEnd is posted rather than called, so the
            // caller always learns of the end after startScan returns.
            handler.post(callback::onScanEnd);
            return;
        }
        // After callback.getTimeoutMillis() the scan stops and onScanEnd fires; stopScan cancels
        // this runnable, so an early stop reports no end.
        Runnable timeout = () -> {
            stopScan(callback);
            callback.onScanEnd();
        };
        scans.put(callback, timeout);
        handler.postDelayed(timeout, callback.getTimeoutMillis());
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // No filters are given, so every advertiser reaches the callback, which must extend
        // ScanCallback to be passed here; low-latency mode scans at the highest duty cycle.
        scanner.startScan(null, settings, callback);
    }

    /**
     * Stops the scan without calling onScanEnd.
     */
    public void stopScan(TimeScanCallback callback) {
        Runnable timeout = scans.remove(callback);
        // A callback that isn't scanning, or whose scan already ended, is ignored.
        if (timeout == null) {
            return;
        }
        handler.removeCallbacks(timeout);
        BluetoothLeScanner scanner = isBluetoothEnable() ? mBluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    public boolean isScaning() {
        return !scans.isEmpty();
    }

    // ------------------------------------------------------------------ connection

    public void connect(String mac, boolean reconnect, BleConnectCallback callback) {
        BluetoothDevice device = getDevice(mac);
        if (device == null) {
            // An unknown or malformed MAC fails synchronously, before any GATT work.
            callback.onConnectFailure(new OtherException("no device " + mac));
            return;
        }
        connect(device, reconnect, false, callback);
    }

    /**
     * bind: also bond with the watch once the link is up.
     */
    public void connect(final BluetoothDevice device, boolean reconnect, final boolean bind, BleConnectCallback callback) {
        // Closes the previous link and any stale GATT for this device first; closing the current
        // one runs linkLost, so its queued writes and pending replies fail.
        closeBluetoothGatt(currentMac);
        closeBluetoothGatt(device.getAddress());
        this.reconnect = reconnect;
        this.userDisconnect = false;
        this.connectCallback = new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
                // Bonding starts only after the GATT link is ready, and only when no bond exists.
                if (bind && device.getBondState() == BluetoothDevice.BOND_NONE) {
                    device.createBond();
                }
                callback.onConnectSuccess();
            }

            @Override
            public void onConnectFailure(BleException exception) {
                callback.onConnectFailure(exception);
            }
        };
        // Set before connectGatt, so a disconnection arriving during setup counts as a failed
        // connect.
        inConnect = true;
        currentMac = device.getAddress().toUpperCase();
        // autoConnect false makes a direct attempt bounded by connectTimeout; TRANSPORT_LE keeps a
        // dual-mode watch from being reached over classic Bluetooth.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        leDevices.put(currentMac, new BluetoothLeDevice(gatt));
        handler.removeCallbacks(connectTimeout);
        // Removing first keeps a single pending timeout when connect is called again before the
        // previous attempt finished.
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
    }

    private final Runnable connectTimeout = () -> {
        // Acts only while still connecting; the GATT is closed before reporting, so late events
        // from it no longer match gatt and are ignored.
        if (inConnect && currentMac != null) {
            closeBluetoothGatt(currentMac);
            connectFailed(new TimeOutException());
        }
    };

    private void connectFailed(BleException exception) {
        // The callback is cleared before it runs, so a second failure for the same attempt reports
        // nothing.
        inConnect = false;
        BleConnectCallback callback = connectCallback;
        connectCallback = null;
        if (callback != null) {
            callback.onConnectFailure(exception);
        }
        // Reconnect attempts continue after a failure only for reconnecting connects the user
        // didn't end.
        if (reconnect && !userDisconnect) {
            scheduleReconnect();
        }
    }

    /**
     * Scans for the bound watch and connects to it; tries again every 10 s while it stays away.
     */
    public void reConnectScan() {
        if (context == null) {
            return;
        }
        // The bound watch's MAC from shared settings; an empty value means nothing is bound, and
        // no scan starts.
        final String bindMac = (String) SPUtil.get(context, "data_device_bind_mac", "");
        // No scan while Bluetooth is off, while that watch is already linked, or while a connect
        // is in progress.
        if (bindMac.isEmpty() || !isBluetoothEnable() || bleIsConnect(bindMac) || inConnect) {
            return;
        }
        // Tells local receivers that a reconnect attempt has begun.
        broadcast("ACTION_GATT_RECONNECT", bindMac, null);
        startScan(new TimeMacScanCallback(bindMac, RECONNECT_SCAN_TIME) {
            @Override
            public void onDeviceFound(boolean found, BluetoothDevice device) {
                if (found) {
                    // reconnect is true here, so a failed attempt schedules the next scan through
                    // connectFailed.
                    connect(device, true, false, new BleConnectCallback() {
                        @Override
                        public void onConnectSuccess() {
                            Log.i(TAG, "reconnected " + bindMac);
                        }

                        @Override
                        public void onConnectFailure(BleException exception) {
                            Log.e(TAG, "reconnect failed " + exception.getDescription());
                        }
                    });
                } else {
                    // Watch not found in this scan: try again after RECONNECT_DELAY.
                    scheduleReconnect();
                }
            }
        });
    }

    /**
     * One shared instance, so removeCallbacks can cancel the pending attempt.
     */
    private final Runnable reconnectRunnable = this::reConnectScan;

    private void scheduleReconnect() {
        // Removing before posting keeps at most one attempt pending.
        handler.removeCallbacks(reconnectRunnable);
        handler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
    }

    public void stopReConnectNrfHandler() {
        handler.removeCallbacks(reconnectRunnable);
    }

    public void disconnect() {
        // Closes every open GATT; unlike disconnect(mac, callback), it broadcasts no
        // ACTION_GATT_DISCONNECTED.
        userDisconnect = true;
        stopReConnectNrfHandler();
        clearBluetoothLeDevices();
    }

    /**
     * Drops the link on purpose (unbind): no reconnect follows.
     */
    public void disconnect(String mac, BleCallback callback) {
        userDisconnect = true;
        stopReConnectNrfHandler();
        // Read before closing, since closing clears the state bleIsConnect depends on.
        boolean wasConnected = bleIsConnect(mac);
        BluetoothLeDevice device = getBluetoothLeDevice(mac);
        if (device != null) {
            device.getmBluetoothGatt().disconnect();
        }
        // After close the stack delivers no disconnection event, and gatt is null, so any late
        // event would be ignored; that is why the broadcast is sent here.
        closeBluetoothGatt(mac);
        if (wasConnected) {
            broadcast("ACTION_GATT_DISCONNECTED", mac, null);
        }
        if (callback != null) {
            // Posted, so the callback always runs after this method returns, on the main looper.
            handler.post(() -> callback.onSuccess(null));
        }
    }

    public void closeBluetoothGatt(String mac) {
        if (mac == null) {
            return;
        }
        // Keys are upper-cased, so any case of the MAC finds its entry; a null MAC, or one without
        // an entry, does nothing.
        BluetoothLeDevice device = leDevices.remove(mac.toUpperCase());
        if (device != null) {
            device.getmBluetoothGatt().close();
            // Only closing the current link clears the link state and fails outstanding callbacks;
            // currentMac stays set.
            if (device.getmBluetoothGatt() == gatt) {
                linkLost();
                gatt = null;
            }
        }
    }

    public void clearBluetoothLeDevices() {
        // Iterates over a copy, because closeBluetoothGatt removes entries from leDevices.
        for (String mac : new ArrayList<>(leDevices.keySet())) {
            BluetoothLeDevice device = leDevices.get(mac);
            if (device != null) {
                device.getmBluetoothGatt().disconnect();
            }
            closeBluetoothGatt(mac);
        }
    }

    private void linkLost() {
        available = false;
        writeCharacteristic = null;
        // Callbacks are collected and all state is cleared before any of them runs, so a callback
        // that sends again sees an unavailable link and fails at once instead of queueing.
        List<BleCallback> callbacks = new ArrayList<>(pending.values());
        pending.clear();
        if (writing != null && writing.done != null) {
            callbacks.add(writing.done);
        }
        for (Packet packet : writeQueue) {
            if (packet.done != null) {
                callbacks.add(packet.done);
            }
        }
        writeQueue.clear();
        writing = null;
        // A half-assembled frame is discarded along with the link.
        received.reset();
        for (BleCallback callback : callbacks) {
            callback.onFailure(new OtherException("link lost"));
        }
    }

    private void broadcast(String action, String mac, String name) {
        // Local broadcast within the app process; name is null except for
        // ACTION_NOTIFICATION_ENABLE.
        Intent intent = new Intent(action);
        intent.putExtra("BLUETOOTH_MAC", mac);
        intent.putExtra("BLUETOOTH_NAME", name);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void ready() {
        // Reached from onMtuChanged, or when the MTU request can't be sent; it ends the connect
        // attempt and stops pending reconnects.
        handler.removeCallbacks(connectTimeout);
        inConnect = false;
        available = true;
        stopReConnectNrfHandler();
        // Read before the callback, since a callback that closes the link would leave gatt null.
        String name = gatt.getDevice().getName();
        BleConnectCallback callback = connectCallback;
        connectCallback = null;
        if (callback != null) {
            callback.onConnectSuccess();
        }
        broadcast("ACTION_NOTIFICATION_ENABLE", currentMac, name);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // GATT callbacks arrive on a binder thread; posting puts every event on the main
            // looper in arrival order.
            handler.post(() -> connectionStateChanged(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> servicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                // A refused descriptor write ends the link; the disconnection then reaches
                // connectionStateChanged, which reports the connect as failed.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    g.disconnect();
                } else if (!g.requestMtu(MTU)) {
                    ready();
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                // After ready, later MTU reports are ignored, so packetSize keeps its first value.
                if (g != gatt || available) {
                    return;
                }
                // Example: mtu 247 gives 244; a failed request or an mtu of 23 keeps 20.
                if (status == BluetoothGatt.GATT_SUCCESS && mtu > 23) {
                    packetSize = mtu - 3;
                }
                ready();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> written(g, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Copied because the array may be overwritten by the next notification before the
            // posted runnable runs.
            final byte[] copy = value.clone();
            handler.post(() -> {
                if (g == gatt) {
                    receive(copy);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Older platforms call this form; it forwards the characteristic's current value to
            // the three-argument handler.
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }
    };

    private void connectionStateChanged(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // Setup continues in servicesDiscovered once discovery completes.
            g.discoverServices();
            return;
        }
        // Connecting and disconnecting states are skipped, as is a connected state with a failure
        // status; only a final disconnection is handled.
        if (newState != BluetoothProfile.STATE_DISCONNECTED) {
            return;
        }
        // Captured before closing, since closing runs linkLost and clears available.
        boolean wasAvailable = available;
        String mac = currentMac;
        closeBluetoothGatt(mac);
        // During setup the drop is a failed connect, reported with the GATT status; a drop of a
        // ready link is broadcast and may schedule a reconnect; otherwise nothing is reported.
        if (inConnect) {
            handler.removeCallbacks(connectTimeout);
            connectFailed(new OtherException("connect failed, status " + status));
        } else if (wasAvailable) {
            broadcast("ACTION_GATT_DISCONNECTED", mac, null);
            if (reconnect && !userDisconnect) {
                scheduleReconnect();
            }
        }
    }

    private void servicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(SERVICE_UUID) : null;
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        writeCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
        BluetoothGattDescriptor cccd = notify == null ? null : notify.getDescriptor(CCCD_UUID);
        // Notifications must be switched on both locally and on the watch through the descriptor;
        // any missing piece ends the link.
        if (writeCharacteristic == null || cccd == null || !g.setCharacteristicNotification(notify, true)) {
            Log.e(TAG, "watch service not found");
            g.disconnect();
            return;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // Setup continues in onDescriptorWrite.
        g.writeDescriptor(cccd);
    }

    // ------------------------------------------------------------------ sending

    private static int commandKey(byte[] frame) {
        // Byte 8 fills the high half and byte 10 the low half: bytes 0x02 and 0x13 give 0x0213.
        // Answers carry the same pair, so this key matches them to requests.
        return (frame[8] & 0xff) << 8 | (frame[10] & 0xff);
    }

    public void sendCmd(byte[] data, final BleCallback callback) {
        // Frames under 13 bytes are refused, the same minimum handleFrame applies to answers.
        if (!isAvailable() || data == null || data.length < 13) {
            if (callback != null) {
                callback.onFailure(new OtherException("watch not connected"));
            }
            return;
        }
        if (callback != null) {
            final int key = commandKey(data);
            pending.put(key, callback);
            handler.postDelayed(() -> {
                // Fails only if this very callback is still waiting; an answer or a replacing
                // sendCmd removes or swaps it first.
                if (pending.get(key) == callback) {
                    pending.remove(key);
                    callback.onFailure(new TimeOutException());
                }
            }, REPLY_TIMEOUT);
        }
        // No write callback: completion comes from the watch's answer, not from the write
        // acknowledgement.
        enqueue(data, null);
    }

    public void sendBmpCmd(byte[] data, BleCallback callback) {
        // Unlike sendCmd, there is no length check and no answer is awaited; completion is the
        // acknowledgement of the frame's last chunk.
        if (!isAvailable() || data == null) {
            if (callback != null) {
                callback.onFailure(new OtherException("watch not connected"));
            }
            return;
        }
        watchError = false;
        // Each block written whole is also announced: transferBmp sends its next block on it.
        enqueue(data, new BleCallback() {
            @Override
            public void onSuccess(Object result) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_DATA_WRITE_SUCCESS"));
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    private void enqueue(byte[] data, BleCallback done) {
        // Example: 50 bytes with packetSize 20 become chunks of 20, 20 and 10, and only the third
        // carries done.
        for (int offset = 0; offset < data.length; offset += packetSize) {
            int end = Math.min(data.length, offset + packetSize);
            writeQueue.add(new Packet(Arrays.copyOfRange(data, offset, end), end == data.length ? done : null));
        }
        // Starts writing only when idle; otherwise written picks up the new chunks in turn.
        if (writing == null) {
            writeNext();
        }
    }

    @SuppressWarnings("deprecation")
    private void writeNext() {
        writing = writeQueue.poll();
        // An empty queue leaves writing null, marking the sender idle.
        if (writing == null || gatt == null || writeCharacteristic == null) {
            return;
        }
        // Write with response, so onCharacteristicWrite comes only after the watch acknowledges,
        // which paces the chunks.
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        writeCharacteristic.setValue(writing.data);
        // A refused write fails that chunk's callback and moves on by posting rather than
        // recursing; later chunks of the same frame are still written.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            Packet failed = writing;
            writing = null;
            if (failed.done != null) {
                failed.done.onFailure(new OtherException("write failed"));
            }
            handler.post(this::writeNext);
        }
    }

    private void written(BluetoothGatt g, int status) {
        // Acknowledgements for another GATT, or with nothing in flight, are ignored.
        if (g != gatt || writing == null) {
            return;
        }
        Packet done = writing;
        // Cleared before the callback, so the callback can enqueue and start the next write
        // itself.
        writing = null;
        if (done.done != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                done.done.onSuccess(watchError ? 1 : 0);
            } else {
                done.done.onFailure(new OtherException("write status " + status));
            }
        }
        // The callback may have queued and started the next write already.
        if (writing == null) {
            writeNext();
        }
    }

    // ------------------------------------------------------------------ receiving

    /**
     * Joins notifications into whole frames (8 + payload length bytes) and hands each to BleParse
     * with the callback waiting for its command and key. Frames failing the CRC are dropped.
     */
    void receive(byte[] packet) {
        // A new frame must begin with the head byte; a stray packet arriving while the buffer is
        // empty is dropped.
        if (received.size() == 0 && (packet.length == 0 || packet[0] != CommandAndKey.HDF_HEAD)) {
            Log.e(TAG, "dropped " + BitUtil.parseByte2HexStr(packet));
            return;
        }
        received.write(packet, 0, packet.length);
        // Four bytes reveal the length: bytes 2 and 3 hold the payload length high byte first, so
        // 0x00 0x05 means a frame of 8 + 5 = 13 bytes.
        while (received.size() >= 4) {
            byte[] buffer = received.toByteArray();
            int total = L1Bean.HEADER_LENGTH + ((buffer[2] & 0xff) << 8 | (buffer[3] & 0xff));
            if (buffer.length < total) {
                // Incomplete frame: wait for the next notification.
                return;
            }
            received.reset();
            // Bytes after the frame are kept only when they start another frame, which the loop
            // then handles; anything else is discarded.
            if (buffer.length > total && buffer[total] == CommandAndKey.HDF_HEAD) {
                received.write(buffer, total, buffer.length - total);
            }
            handleFrame(Arrays.copyOf(buffer, total));
        }
    }

    private void handleFrame(byte[] frame) {
        L1Bean l1Bean = new L1Bean();
        l1Bean.L1UnPack(frame);
        // The CRC8 of the L2 payload must equal the header's CRC byte; the mask compares both as
        // 0–255.
        if ((BitUtil.CRC8(l1Bean.getL2Playload()) & 0xff) != l1Bean.getCrc() || frame.length < 13) {
            Log.e(TAG, "bad frame " + BitUtil.parseByte2HexStr(frame));
            return;
        }
        // Removed before the error check, so a watch-reported error also ends the wait and the
        // timeout stays silent.
        BleCallback callback = pending.remove(commandKey(frame));
        if (l1Bean.getErrFlag() == 1) {
            // Recorded for the bulk path: the next chunk acknowledgement reports 1.
            watchError = true;
            if (callback != null) {
                callback.onFailure(new OtherException("watch reported an error"));
            }
            return;
        }
        // callback is null when nothing waits for this command and key; BleParse receives the
        // frame either way.
        BleParse.getInstance().setBleParseData(context, frame, callback);
    }

    // ------------------------------------------------------------------ typed commands

    private static byte[] setting(int key, byte[] value) {
        // Wraps key and value in a SETTING_COMMAND frame through BleCmd.
        return BleCmd.getL1andL2Byte(CommandAndKey.SETTING_COMMAND, (byte) key, value, 0, 1, 1);
    }

    public void setTimeToNew(int timeFormat, BleCallback callback) {
        sendCmd(BleCmd.setTime(timeFormat), callback);
    }

    public void getFirmwareVersion(BleCallback callback) {
        sendCmd(BleCmd.getL1andL2Byte(CommandAndKey.FIREWARE_COMMAND, CommandAndKey.FIREWARE_KEY13, null, 0, 1, 1), callback);
    }

    /**
     * sex, age, height (cm), weight (kg), then the step target in three bytes, low byte first.
     */
    public void setUserInfo(int sex, int age, int height, int weight, int stepTarget, BleCallback callback) {
        // The first four values go one byte each, so each must lie in 0–255; 10000 steps,
        // 0x002710, is sent as 0x10, 0x27, 0x00.
        byte[] value = {(byte) sex, (byte) age, (byte) height, (byte) weight,
                (byte) stepTarget, (byte) (stepTarget >> 8), (byte) (stepTarget >> 16)};
        sendCmd(setting(CommandAndKey.SETTING_KEY43, value), callback);
    }

    /**
     * type, count, then hour, minute, on/off and weekday mask of each alarm.
     */
    public void setClock(ClockType type, List<Clock> clocks, BleCallback callback) {
        // Two bytes plus four per alarm: two alarms need 10 bytes.
        byte[] value = new byte[2 + 4 * clocks.size()];
        // ordinal() is sent, so the order of the ClockType constants is part of what the watch
        // reads.
        value[0] = (byte) type.ordinal();
        value[1] = (byte) clocks.size();
        for (int i = 0; i < clocks.size(); i++) {
            Clock clock = clocks.get(i);
            // Times are "H:mm", so "7:30" is sent as 0x07, 0x1E; text without a colon throws.
            String[] hm = clock.getTime().split(":");
            value[2 + i * 4] = (byte) Integer.parseInt(hm[0].trim());
            value[3 + i * 4] = (byte) Integer.parseInt(hm[1].trim());
            value[4 + i * 4] = (byte) (clock.isOnOff() ? 1 : 0);
            value[5 + i * 4] = (byte) clock.getCycle();
        }
        sendCmd(setting(CommandAndKey.SETTING_KEY52, value), callback);
    }

    public void setDrinkWaterAlert(DrinkWater drinkWater, BleCallback callback) {
        // Seven bytes: on/off, start hour and minute, end hour and minute, interval, cycle.
        byte[] value = {(byte) (drinkWater.isDrinkWaterOnOff() ? 1 : 0), (byte) drinkWater.getStartHour(),
                (byte) drinkWater.getStartMinute(), (byte) drinkWater.getendHour(), (byte) drinkWater.getendMinute(),
                (byte) drinkWater.getSpace(), (byte) drinkWater.getCycle()};
        sendCmd(setting(CommandAndKey.SETTING_KEY44, value), callback);
    }

    /**
     * on, nap, start and end hour, nap start and end (hour, minute), interval (two bytes), mask.
     */
    public void setSedentaryAlert(Sedentary sedentary, BleCallback callback) {
        // Nap times are "H:mm"; non-numeric parts throw NumberFormatException.
        String[] napStart = sedentary.getNapStartTime().split(":");
        String[] napEnd = sedentary.getNapEndTime().split(":");
        // The interval goes high byte first, the reverse of setUserInfo's step target: 90 is sent
        // as 0x00, 0x5A.
        byte[] value = {(byte) (sedentary.isSedentaryOnOff() ? 1 : 0), (byte) (sedentary.isSedentaryNap() ? 1 : 0),
                (byte) sedentary.getStartTime(), (byte) sedentary.getEndTime(),
                (byte) Integer.parseInt(napStart[0]), (byte) Integer.parseInt(napStart[1]),
                (byte) Integer.parseInt(napEnd[0]), (byte) Integer.parseInt(napEnd[1]),
                (byte) (sedentary.getSpace() >> 8), (byte) sedentary.getSpace(), (byte) sedentary.getCycle()};
        sendCmd(setting(CommandAndKey.SETTING_KEY46, value), callback);
    }

    public void setOverlookAlert(boolean onOff, int space, BleCallback callback) {
        // These alert setters turn the flag into 1 or 0 and leave the framing to BleCmd.
        sendCmd(BleCmd.setOverlookAlert(onOff ? 1 : 0, space), callback);
    }

    public void setExerciseAlert(boolean onOff, int hour, int minute, int cycle, BleCallback callback) {
        sendCmd(BleCmd.setExerciseAlert(onOff ? 1 : 0, hour, minute, cycle), callback);
    }

    public void setMedicineAlert(boolean onOff, int hour, int minute, int cycle, BleCallback callback) {
        sendCmd(BleCmd.setMedicineAlert(onOff ? 1 : 0, hour, minute, cycle), callback);
    }

    public void setReadingAlert(boolean onOff, int hour, int minute, int cycle, BleCallback callback) {
        sendCmd(BleCmd.setReadingAlert(onOff ? 1 : 0, hour, minute, cycle), callback);
    }

    public void setTravelAlert(boolean onOff, int hour, int minute, int cycle, BleCallback callback) {
        sendCmd(BleCmd.setTravelAlert(onOff ? 1 : 0, hour, minute, cycle), callback);
    }

    /**
     * SMS text (UTF-16LE) under message id; alerts share key 0x39, kind 2 is SMS.
     */
    public void setSmsAlertContent(int id, byte[] content, BleCallback callback) {
        // Layout: kind byte, the low byte of id, then content as given, so the caller must already
        // have encoded the text.
        byte[] value = new byte[2 + content.length];
        value[0] = 2;
        value[1] = (byte) id;
        System.arraycopy(content, 0, value, 2, content.length);
        sendCmd(setting(CommandAndKey.SETTING_KEY39, value), callback);
    }

    /**
     * Three bytes a day: minimum and maximum temperature (signed), weather state.
     */
    public void setWeather(int[] min, int[] max, int[] state, BleCallback callback) {
        sendCmd(weather(CommandAndKey.WEATHER_KEY30, min, max, state), callback);
    }

    /**
     * Nine bytes a day, in the order of the arguments.
     */
    public void setWeather7D(int[] min, int[] max, int[] state, int[] wind360, int[] windScaleMax, int[] windScaleMin,
                             int[] windSpeed, int[] uvIndex, int[] humidity, BleCallback callback) {
        sendCmd(weather(CommandAndKey.WEATHER_KEY31, min, max, state, wind360, windScaleMax, windScaleMin, windSpeed,
                uvIndex, humidity), callback);
    }

    private static byte[] weather(byte key, int[]... columns) {
        // The first column's length sets the day count; every other column must be at least that
        // long.
        int days = columns[0].length;
        byte[] value = new byte[days * columns.length];
        for (int day = 0; day < days; day++) {
            for (int c = 0; c < columns.length; c++) {
                // Values interleave by day: three columns over two days give min0, max0, state0,
                // min1, max1, state1; a temperature of -5 becomes 0xFB.
                value[day * columns.length + c] = (byte) columns[c][day];
            }
        }
        return BleCmd.getL1andL2Byte(CommandAndKey.WEATHER_COMMAND, key, value, 0, 1, 1);
    }

    public void setSport(String date, int mode, int step, int disInt, int disDec, int calInt, int calDec, int time,
                         int paceInt, int paceDec, int bpm, int status, int needMap, int needSave, Bitmap bitmap,
                         HDFSportTransListener listener) {
        // Passes everything, with the application context, to SyncSport.
        SyncSport.getInstance(context).sendBmp(date, mode, step, disInt, disDec, calInt, calDec, time, paceInt, paceDec,
                bpm, status, needMap, needSave, bitmap, listener);
    }

    public void setSportStatus(boolean sportStatus) {
        this.sportStatus = sportStatus;
    }

    public boolean getSportStatus() {
        return sportStatus;
    }

    // ------------------------------------------------------------------ listeners

    public void setActionListener(BleActionListener listener) {
        // Each listener setter registers on the BleParse singleton, which receives every accepted
        // frame from handleFrame.
        BleParse.getInstance().setActionListener(listener);
    }

    public void setStepNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setStepNotifyListener(listener);
    }

    public void setRunNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setRunNotifyListener(listener);
    }

    public void setSportNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setSportNotifyListener(listener);
    }

    public void setHrNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setHrNotifyListener(listener);
    }

    public void setHrAllDayNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setHrAllDayNotifyListener(listener);
    }

    public void setBpNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setBpNotifyListener(listener);
    }

    public void setBoNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setBoNotifyListener(listener);
    }

    public void setTemperatureNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setTemperatureNotifyListener(listener);
    }

    public void setBloodSugarNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setBloodSugarNotifyListener(listener);
    }

    public void setGeomagnetismNotifyListener(BleNotifyListener listener) {
        BleParse.getInstance().setGeomagnetismNotifyListener(listener);
    }

    public void setDialLoadFinishListener(HDFDialLoadFinishListener listener) {
        BleParse.getInstance().setDialLoadFinishListener(listener);
    }

    // ------------------------------------------------------------------ classic Bluetooth

    /**
     * Bonds with the watch's audio side found by a classic discovery.
     */
    public void deviceDialPair8763(BluetoothDevice device) {
        // Remembered even when already bonded, so getBondState follows this device.
        dialDevice = device;
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
        }
    }

    public void deviceDialUnpair(String mac) {
        dialDevice = getDevice(mac);
        // Also becomes the device getBondState reports; an unknown MAC leaves it null.
        removeBond(dialDevice);
    }

    public void deviceHidUnpair(String mac) {
        removeBond(getDevice(mac));
    }

    /**
     * Bond state of the watch's audio side last paired or unpaired.
     */
    public int getBondState() {
        return dialDevice == null ? BluetoothDevice.BOND_NONE : dialDevice.getBondState();
    }

    /**
     * True when the bonded device at mac is a peripheral (the watch as HID).
     */
    public boolean isHid(String mac) {
        // A SecurityException, as when Bluetooth permission is missing, yields false.
        BluetoothDevice device = getDevice(mac);
        try {
            return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED
                    && device.getBluetoothClass() != null
                    && device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL;
        } catch (SecurityException e) {
            return false;
        }
    }

    private static void removeBond(BluetoothDevice device) {
        if (device == null || device.getBondState() == BluetoothDevice.BOND_NONE) {
            return;
        }
        try {
            // removeBond isn't public API, so it is invoked by reflection; any failure is only
            // logged.
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            Log.e(TAG, "removeBond " + e);
        }
    }

    /**
     * The bonded device at mac, or null.
     */
    public BluetoothDevice getActiveDevice(String mac) {
        if (mBluetoothAdapter == null || mac == null) {
            return null;
        }
        try {
            // Linear search of the bonded set, matching the MAC in any case.
            for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                if (device.getAddress().equalsIgnoreCase(mac)) {
                    return device;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "bonded devices " + e);
        }
        return null;
    }

    /**
     * Proxies arrive asynchronously after getProfileProxy; until then isHfpConnected and
     * isA2dpConnected return false, and the disconnect methods do nothing.
     */
    private final BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                headset = (BluetoothHeadset) proxy;
            } else if (profile == BluetoothProfile.A2DP) {
                a2dp = (BluetoothA2dp) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                headset = null;
            } else if (profile == BluetoothProfile.A2DP) {
                a2dp = null;
            }
        }
    };

    public void getHfpProfileProxy() {
        if (mBluetoothAdapter != null) {
            // The result comes through profileListener, not as a return value.
            mBluetoothAdapter.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET);
        }
    }

    public void getA2dpProfileProxy() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
        }
    }

    public void closeProfile() {
        if (mBluetoothAdapter == null) {
            return;
        }
        // Each proxy is released and forgotten, so later checks report not connected until it is
        // fetched again.
        if (headset != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
            headset = null;
        }
        if (a2dp != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
            a2dp = null;
        }
    }

    private boolean isConnected(BluetoothProfile proxy, String mac) {
        BluetoothDevice device = getDevice(mac);
        // False when the proxy isn't bound yet or the MAC is unusable.
        return proxy != null && device != null && proxy.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isHfpConnected(String mac) {
        return isConnected(headset, mac);
    }

    public boolean isA2dpConnected(String mac) {
        return isConnected(a2dp, mac);
    }

    private void disconnectProfile(BluetoothProfile proxy, String mac) {
        BluetoothDevice device = getDevice(mac);
        if (proxy == null || device == null) {
            return;
        }
        try {
            // The profile's disconnect method isn't public API, so it is reached by reflection;
            // failures are only logged.
            proxy.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(proxy, device);
        } catch (Exception e) {
            Log.e(TAG, "profile disconnect " + e);
        }
    }

    public void disConnectHfp(String mac) {
        disconnectProfile(headset, mac);
    }

    public void disConnectA2dp(String mac) {
        disconnectProfile(a2dp, mac);
    }
}
