// Stand-in for the watch device: a plain stand-in that plays the watch on Robolectric's Bluetooth
// shadows (for tests and the start only). It advertises, accepts the GATT connection, answers each
// frame the app writes and sends health data made from its own state.
package com.lanlador.twear.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The watch speaks the frame format of com.lanlador.sdk.ble (0xBA, flags, length, CRC8,
 * sequence; then command, version, key, value length, value), written here on its own side.
 * Its state: a step count per hour, heart rate, blood pressure, oxygen and temperature
 * measurements with their times, last night's sleep, battery, and every setting the app sent.
 */
public class FakeWatch {

    public static final String MAC = "C0:FF:EE:00:12:34";
    /**
     * A name the bind screen treats as a watch it connects over GATT (DeviceNewActivity waits for
     * any name it doesn't know to connect by itself, as its MTK watches do).
     */
    public static final String NAME = "Model 3";

    private static final UUID SERVICE_UUID = UUID.fromString("0000ba00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000ba01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000ba02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;
    private int packetSize = 20;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private int expected;
    private int sequence;

    // ---- state
    public int deviceType = 5;
    public String firmware = "1.2.3";
    public int battery = 86;
    public boolean charging;
    private final int[] stepsPerHour = new int[24];
    private final List<int[]> heartRates = new ArrayList<>();      // {minuteOfDay, bpm}
    private final List<int[]> pressures = new ArrayList<>();       // {minuteOfDay, high, low}
    private final List<int[]> oxygens = new ArrayList<>();         // {minuteOfDay, percent}
    private final List<int[]> sleep = new ArrayList<>();           // {type, minute from 0:00 yesterday}
    private final List<int[]> sports = new ArrayList<>();          // {type, startMinute, seconds, meters, steps, bpm}
    private float temperature = 36.5f;
    /** Settings the app wrote, by key (command << 8 | key), last value. */
    public final Map<Integer, byte[]> settings = new HashMap<>();
    /** Alerts the app sent: kind (0 call, 1 app, 2 SMS), id, text. */
    public final List<String> alerts = new ArrayList<>();
    /** Bulk transfers received: command << 8 | key, then the value length. */
    public final List<int[]> transfers = new ArrayList<>();

    private FakeWatch(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[3 + 2 + name.length];
        record[0] = 0x02;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(record), -58, System.nanoTime()));
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (int hour = 0; hour * 60 <= minute; hour++) {
            if (hour >= 7) {
                stepsPerHour[hour] = 300 + (hour * 137) % 500;
            }
            heartRates.add(new int[]{hour * 60, 62 + (hour * 7) % 25});
        }
        pressures.add(new int[]{Math.min(minute, 8 * 60), 118, 76});
        oxygens.add(new int[]{Math.min(minute, 8 * 60 + 30), 97});
        int[][] night = {{1, 23 * 60}, {2, 24 * 60 + 30}, {1, 26 * 60}, {0, 28 * 60}, {2, 28 * 60 + 10}, {1, 29 * 60 + 40}, {0, 31 * 60}};
        sleep.addAll(Arrays.asList(night));
        sports.add(new int[]{1, Math.max(0, minute - 180), 1800, 4200, 5600, 128});
    }

    /**
     * Switches the watch on: Bluetooth on, one advertisement waiting for the app's scan.
     */
    public static FakeWatch powerOn(Context context) {
        return new FakeWatch(context);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int stepsToday() {
        int total = 0;
        for (int s : stepsPerHour) {
            total += s;
        }
        return total;
    }

    public boolean isConnected() {
        return gatt != null && notifying;
    }

    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notify);
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new Relay(app));
        gatt = newGatt;
        notifying = false;
        incoming.reset();
        handler.post(newGatt::connect);
    }

    /**
     * Drops the link as a watch walking out of range does.
     */
    public void goAway() {
        if (gatt != null) {
            notifying = false;
            BluetoothGatt old = gatt;
            gatt = null;
            handler.post(() -> app.onConnectionStateChange(old, BluetoothGatt.GATT_SUCCESS, 0));
        }
    }

    /** Passes the app's GATT calls on and listens to what it writes. */
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Relay(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g == gatt && newState == BluetoothGatt.STATE_DISCONNECTED) {
                // the app let go of the link
                gatt = null;
                notifying = false;
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            packetSize = mtu - 3;
            to.onMtuChanged(g, mtu, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            to.onDescriptorWrite(g, descriptor, status);
            if (g == gatt && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying = true;
                sendBattery();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            to.onCharacteristicWrite(g, characteristic, status);
            if (g == gatt) {
                written(value);
            }
        }
    }

    // ---- frames

    private static int crc8(byte[] bs, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= bs[i] & 0xff;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
        }
        return crc;
    }

    private byte[] frame(int command, int key, byte[] value, boolean error) {
        int length = 5 + value.length;
        byte[] f = new byte[8 + length];
        f[0] = (byte) 0xBA;
        f[1] = (byte) ((error ? 0x20 : 0) | 1);
        f[2] = (byte) (length >> 8);
        f[3] = (byte) length;
        sequence++;
        f[6] = (byte) (sequence >> 8);
        f[7] = (byte) sequence;
        f[8] = (byte) command;
        f[10] = (byte) key;
        f[11] = (byte) (value.length >> 8);
        f[12] = (byte) value.length;
        System.arraycopy(value, 0, f, 13, value.length);
        f[5] = (byte) crc8(f, 8, f.length);
        return f;
    }

    /** Notifies a frame, cut into packets of the link's size. */
    private void send(int command, int key, byte[] value) {
        byte[] f = frame(command, key, value, false);
        if (!notifying) {
            return;
        }
        final BluetoothGatt g = gatt;
        for (int offset = 0; offset < f.length; offset += packetSize) {
            byte[] packet = Arrays.copyOfRange(f, offset, Math.min(f.length, offset + packetSize));
            handler.post(() -> {
                if (g == gatt) {
                    app.onCharacteristicChanged(g, notify, packet);
                }
            });
        }
    }

    private void written(byte[] packet) {
        if (incoming.size() == 0) {
            if (packet.length < 13 || (packet[0] & 0xff) != 0xBA) {
                return;
            }
            int length = (packet[4] & 0xff) << 16 | (packet[2] & 0xff) << 8 | (packet[3] & 0xff);
            expected = 8 + length;
            // contacts travel with their 13-byte header padded to a 160-byte block
            if (packet[8] == 0x02 && packet[10] == 0x42 && packet.length == 160) {
                expected = 160 + length - 5;
            }
        }
        incoming.write(packet, 0, packet.length);
        if (incoming.size() < expected) {
            return;
        }
        byte[] f = Arrays.copyOf(incoming.toByteArray(), expected);
        incoming.reset();
        int valueLength = f.length > 65535 ? f.length - 13 : (f[11] & 0xff) << 8 | (f[12] & 0xff);
        boolean padded = f[8] == 0x02 && f[10] == 0x42 && f.length != 8 + 5 + valueLength;
        if (!padded && (crc8(f, 8, f.length) != (f[5] & 0xff) || f.length != 13 + valueLength)) {
            send(f[8], f[10], new byte[0], true);
            return;
        }
        byte[] value = padded ? Arrays.copyOfRange(f, 160, f.length) : Arrays.copyOfRange(f, 13, f.length);
        handle(f[8] & 0xff, f[10] & 0xff, value);
    }

    private void send(int command, int key, byte[] value, boolean error) {
        if (!error) {
            send(command, key, value);
            return;
        }
        byte[] f = frame(command, key, value, true);
        final BluetoothGatt g = gatt;
        handler.post(() -> {
            if (g == gatt && notifying) {
                app.onCharacteristicChanged(g, notify, f);
            }
        });
    }

    private void handle(int command, int key, byte[] value) {
        switch (command) {
            case 0x01:
                if (key == 0x13) {
                    sendFirmware();
                }
                break;
            case 0x02:
                setting(key, value);
                break;
            case 0x03:
            case 0x04:
                settings.put(command << 8 | key, value);
                if (key == 0x30 || key == 0x31 || (key >= 0x4A && key <= 0x4C)) {
                    send(command, key, new byte[0]);
                }
                break;
            case 0x0A:
                history(key, value.length > 0 ? value[0] : 0);
                break;
            default:
                transfers.add(new int[]{command << 8 | key, value.length});
                break;
        }
    }

    private void setting(int key, byte[] value) {
        if (key == 0x39) {
            String text = new String(value, 2, value.length - 2, StandardCharsets.UTF_16LE);
            alerts.add((value[0] & 0xff) + "," + (value[1] & 0xff) + "," + text);
        } else if (key >= 0x61 && key <= 0x68 || key == 0x42) {
            transfers.add(new int[]{0x0200 | key, value.length});
            return;
        } else {
            settings.put(0x0200 | key, value);
        }
        if (key == 0x3A) {
            byte[] mac = new byte[6];
            String[] parts = MAC.split(":");
            for (int i = 0; i < 6; i++) {
                mac[i] = (byte) Integer.parseInt(parts[i], 16);
            }
            send(0x02, key, mac);
        } else {
            send(0x02, key, new byte[0]);
        }
    }

    private void sendFirmware() {
        String[] v = firmware.split("\\.");
        byte[] name = NAME.getBytes(StandardCharsets.UTF_16LE);
        byte[] value = new byte[11 + name.length];
        value[0] = (byte) Integer.parseInt(v[0]);
        value[1] = (byte) Integer.parseInt(v[1]);
        value[2] = (byte) Integer.parseInt(v[2]);
        value[3] = 1;
        value[4] = (byte) (deviceType >> 16);
        value[5] = (byte) (deviceType >> 8);
        value[6] = (byte) deviceType;
        System.arraycopy(name, 0, value, 11, name.length);
        send(0x01, 0x13, value);
    }

    private void sendBattery() {
        send(0x04, 0x41, new byte[]{(byte) battery, (byte) (charging ? 1 : 0)});
    }

    private static byte[] day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH)};
    }

    private static byte[] time(byte[] day, int minute) {
        return new byte[]{day[0], day[1], day[2], (byte) (minute / 60), (byte) (minute % 60), 0};
    }

    private static byte[] join(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * Answers a history request: today's data (daysBack 0); older days are empty.
     */
    private void history(int key, int daysBack) {
        byte[] today = day(0);
        List<byte[]> parts = new ArrayList<>();
        switch (key) {
            case 0xA3: {
                byte[] value = new byte[4 + 96];
                System.arraycopy(today, 0, value, 0, 3);
                int total = 0;
                for (int hour = 0; hour < 24; hour++) {
                    total += daysBack == 0 ? stepsPerHour[hour] : 0;
                    value[4 + hour * 4] = (byte) (total >> 24);
                    value[5 + hour * 4] = (byte) (total >> 16);
                    value[6 + hour * 4] = (byte) (total >> 8);
                    value[7 + hour * 4] = (byte) total;
                }
                send(0x0A, key, daysBack == 0 ? value : new byte[0]);
                return;
            }
            case 0xA4:
            case 0xBA:
                for (int[] hr : heartRates) {
                    parts.add(time(today, hr[0]));
                    parts.add(new byte[]{(byte) hr[1]});
                }
                break;
            case 0xAD:
                for (int[] bp : pressures) {
                    parts.add(time(today, bp[0]));
                    parts.add(new byte[]{(byte) bp[1], (byte) bp[2]});
                }
                break;
            case 0xAE:
                for (int[] bo : oxygens) {
                    parts.add(time(today, bo[0]));
                    parts.add(new byte[]{(byte) bo[1]});
                }
                break;
            case 0xA2: {
                parts.add(day(1));
                for (int[] segment : sleep) {
                    int minute = segment[1] % (24 * 60);
                    parts.add(new byte[]{(byte) segment[0], (byte) (minute / 60), (byte) (minute % 60)});
                }
                break;
            }
            case 0xB8: {
                byte[] value = new byte[4 + 24];
                System.arraycopy(today, 0, value, 0, 3);
                for (int hour = 0; hour < 24; hour++) {
                    value[4 + hour] = (byte) (stepsPerHour[hour] == 0 ? 0 : 20 + stepsPerHour[hour] / 20);
                }
                parts.add(value);
                break;
            }
            case 0xB9: {
                byte[] value = new byte[4 + 7];
                System.arraycopy(today, 0, value, 0, 3);
                int todayIndex = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
                int steps = 0;
                for (int s : stepsPerHour) {
                    steps += s;
                }
                value[4 + todayIndex] = (byte) Math.min(255, steps / 100);
                parts.add(value);
                break;
            }
            case 0xA5:
                if (daysBack == 0) {
                    for (int[] sport : sports) {
                        byte[] record = new byte[24];
                        record[0] = (byte) sport[0];
                        System.arraycopy(time(today, sport[1]), 0, record, 1, 6);
                        putInt(record, 7, sport[2]);
                        putInt(record, 11, sport[3]);
                        putInt(record, 15, sport[4] * 40);
                        putInt(record, 19, sport[4]);
                        record[23] = (byte) sport[5];
                        send(0x0A, key, record);
                    }
                }
                send(0x0A, key, new byte[0]);
                return;
            default:
                return;
        }
        send(0x0A, key, daysBack == 0 ? join(parts) : new byte[0]);
    }

    private static void putInt(byte[] bs, int offset, int v) {
        bs[offset] = (byte) (v >> 24);
        bs[offset + 1] = (byte) (v >> 16);
        bs[offset + 2] = (byte) (v >> 8);
        bs[offset + 3] = (byte) v;
    }

    private static int minuteNow() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    // ---- things the wearer does

    /** Walks: the steps land in this hour and the watch reports today's totals. */
    public void walk(int steps) {
        stepsPerHour[Calendar.getInstance().get(Calendar.HOUR_OF_DAY)] += steps;
        int total = stepsToday();
        byte[] value = new byte[12];
        putInt(value, 0, total);
        putInt(value, 4, Float.floatToIntBits(total * 0.04f));
        putInt(value, 8, Float.floatToIntBits(total * 0.0007f));
        send(0x0A, 0xAC, value);
    }

    public void measureHeartRate(int bpm) {
        heartRates.add(new int[]{minuteNow(), bpm});
        send(0x0A, 0xAB, new byte[]{(byte) bpm});
    }

    public void measureBloodPressure(int high, int low) {
        pressures.add(new int[]{minuteNow(), high, low});
        send(0x0A, 0xB1, new byte[]{(byte) high, (byte) low});
    }

    public void measureBloodOxygen(int percent) {
        oxygens.add(new int[]{minuteNow(), percent});
        send(0x0A, 0xB2, new byte[]{(byte) percent});
    }

    public void measureTemperature(float celsius) {
        temperature = celsius;
        byte[] value = new byte[4];
        putInt(value, 0, Math.round(temperature * 1000));
        send(0x0A, 0xB3, value);
    }

    public void setBattery(int level, boolean charging) {
        this.battery = level;
        this.charging = charging;
        sendBattery();
    }

    /** The wearer presses "find phone" (start true) or stops it. */
    public void findPhone(boolean start) {
        send(0x05, start ? 0x51 : 0x52, new byte[0]);
    }

    /** Camera remote: 0x46 open, 0x47 shutter, 0x48 exit. */
    public void camera(int key) {
        send(0x04, key, new byte[0]);
    }

    /** Media and call keys: 0x02 reject/end call, 0x03 answer, 0x04-0x07 media, 0x08/0x09 volume. */
    public void pressKey(int key) {
        send(0x0D, key, new byte[0]);
    }

    /**
     * The wearer asks the assistant: its mode and two choices, then the recording (Opus packets).
     */
    public void speak(int mode, int first, int second, byte[] opus) {
        byte[] value = new byte[3 + opus.length];
        value[0] = (byte) mode;
        value[1] = (byte) first;
        value[2] = (byte) second;
        System.arraycopy(opus, 0, value, 3, opus.length);
        send(0x0E, 0xEB, value);
    }
}
