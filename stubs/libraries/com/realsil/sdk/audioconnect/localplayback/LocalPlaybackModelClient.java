// Plain stand-in for the Realtek SDK's LocalPlaybackModelClient (not served by any registry; device SDK): plays the watch's file store in memory and answers on the main thread.
package com.realsil.sdk.audioconnect.localplayback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.core.BeeError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * The device keeps the files sent to it (name and size) while the process lives; requests may
 * come from any thread. Requests need
 * the BeeProManager link; without it they return a non-zero BeeError. The file list goes out as
 * two files that LocalPlaybackUtil.getSongInfoList reads back: type 0 (header.bin) holds the
 * count and, per file, its size, name length, playlist and format; type 1 (name.bin) the names.
 * The format is 5 for a text file (".txt", the e-books) and 0 for any other.
 */
public class LocalPlaybackModelClient {

    private static final int NOT_CONNECTED = 1;
    private static final long CAPACITY = 512L * 1024 * 1024;
    private static final int SEND_PACKET_SIZE = 512;
    private static final int BUFFER_CHECK_SIZE = 4096;
    private static final int CHUNK = 4096;
    private static final int FORMAT_TEXT = 5;

    private static LocalPlaybackModelClient instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocalPlaybackModelCallback> callbacks = new ArrayList<>();
    private final List<StoredFile> files = new ArrayList<>();
    private StoredFile receiving;
    private long received;

    private LocalPlaybackModelClient(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new LocalPlaybackModelClient(context.getApplicationContext());
        }
    }

    public static LocalPlaybackModelClient getInstance() {
        return instance;
    }

    public void registerCallback(LocalPlaybackModelCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(LocalPlaybackModelCallback callback) {
        callbacks.remove(callback);
    }

    /** Sends the file list: type 0 for header.bin, 1 for name.bin. */
    public synchronized BeeError getFileListData(byte type) {
        if (!connected()) {
            return new BeeError(NOT_CONNECTED);
        }
        byte[] data = type == 0 ? headerBin() : nameBin();
        CRC32 crc = new CRC32();
        crc.update(data);
        int checksum = (int) crc.getValue();
        report(cb -> {
            cb.onGetFileHeaderReport(checksum, data.length);
            for (int off = 0; off < data.length; off += CHUNK) {
                byte[] part = Arrays.copyOfRange(data, off, Math.min(data.length, off + CHUNK));
                cb.onGetFileContentReport(part.length, part);
            }
        });
        report(cb -> cb.onGetFileFooterReport(checksum, new byte[0]));
        return new BeeError(0);
    }

    public synchronized BeeError getSDCardSpaceInfo() {
        if (!connected()) {
            return new BeeError(NOT_CONNECTED);
        }
        long free = CAPACITY - used();
        report(cb -> cb.onGetSDCardSpaceInfoReport(true, CAPACITY, free));
        return new BeeError(0);
    }

    /** Deletes the file at that place in the list if its name matches; reports 1 when deleted. */
    public synchronized BeeError deleteSingleSongFromDevice(int fileIndexInList, byte[] songNameBuffer) {
        if (!connected()) {
            return new BeeError(NOT_CONNECTED);
        }
        boolean found = fileIndexInList >= 0 && fileIndexInList < files.size()
                && Arrays.equals(files.get(fileIndexInList).name, songNameBuffer);
        if (found) {
            files.remove(fileIndexInList);
        }
        report(cb -> cb.onDeleteSingleSongReport(found ? 1 : 0));
        return new BeeError(0);
    }

    public BeeError queryDeviceInfo() {
        if (!connected()) {
            return new BeeError(NOT_CONNECTED);
        }
        Bundle info = new Bundle();
        info.putInt("com.realsil.android.extra.SEND_PACKET_SIZE", SEND_PACKET_SIZE);
        info.putInt("com.realsil.android.extra.BUFFER_CHECK_SIZE", BUFFER_CHECK_SIZE);
        info.putInt("com.realsil.android.extra.PROTOCOL_VERSION", 1);
        info.putInt("com.realsil.android.extra.RWS_STATUS", 0);
        info.putInt("com.realsil.android.extra.SUPPORT_FORMATS", 0);
        report(cb -> cb.onGetDeviceInfoReport(info));
        return new BeeError(0);
    }

    /** Accepts the file when it exists and fits in the free space. */
    public synchronized BeeError enterSongTransferMode(File file) {
        if (!connected()) {
            return new BeeError(NOT_CONNECTED);
        }
        boolean enter = file != null && file.isFile() && file.length() <= CAPACITY - used();
        if (enter) {
            receiving = new StoredFile(file.getName().getBytes(StandardCharsets.UTF_8), file.length(),
                    file.getName().toLowerCase(Locale.US).endsWith(".txt") ? FORMAT_TEXT : 0);
            received = 0;
        }
        report(cb -> cb.onEnterSongTransferModeReport(enter));
        return new BeeError(0);
    }

    public synchronized BeeError exitSongTransferMode() {
        if (!connected()) {
            return new BeeError(NOT_CONNECTED);
        }
        receiving = null;
        report(cb -> cb.onExitSongTransferModeReport(true));
        return new BeeError(0);
    }

    public synchronized BeeError cancelTransfer() {
        if (!connected()) {
            return new BeeError(NOT_CONNECTED);
        }
        LocalPlaybackTransferEngine.getInstance().stop();
        receiving = null;
        report(cb -> cb.onCancelTransferReport(true));
        return new BeeError(0);
    }

    /** The device takes one buffer of the file being sent. */
    synchronized void write(byte[] buffer, int length) {
        if (receiving == null || !connected()) {
            report(LocalPlaybackModelCallback::onWriteFailedReport);
            return;
        }
        received += length;
        report(cb -> cb.onWriteSuccessReport(length));
    }

    /** The sender is done: the file is kept when all its bytes arrived. */
    synchronized void endOfFile() {
        StoredFile file = receiving;
        boolean valid = file != null && received == file.size;
        if (valid) {
            files.add(file);
        }
        receiving = null;
        report(cb -> cb.onTransferWasValidReport(valid ? 1 : 0));
    }

    private boolean connected() {
        return BeeProManager.getInstance(context).isConnected();
    }

    private long used() {
        long used = 0;
        for (StoredFile f : files) {
            used += f.size;
        }
        return used;
    }

    private byte[] headerBin() {
        ByteBuffer buf = ByteBuffer.allocate(4 + 16 * files.size()).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(files.size());
        for (StoredFile f : files) {
            buf.putInt((int) f.size).putInt(f.name.length).putInt(f.playlist).putInt(f.format);
        }
        return buf.array();
    }

    private byte[] nameBin() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (StoredFile f : files) {
            out.write(f.name, 0, f.name.length);
        }
        return out.toByteArray();
    }

    /** Each answer reaches the callbacks registered when it is delivered, on the main thread. */
    private void report(Answer answer) {
        handler.post(() -> {
            for (LocalPlaybackModelCallback cb : new ArrayList<>(callbacks)) {
                answer.to(cb);
            }
        });
    }

    private interface Answer {
        void to(LocalPlaybackModelCallback callback);
    }

    private static final class StoredFile {
        final byte[] name;
        final long size;
        final int playlist = 0;
        final int format;

        StoredFile(byte[] name, long size, int format) {
            this.name = name;
            this.size = size;
            this.format = format;
        }
    }
}
