// Plain stand-in for the Realtek SDK's LocalPlaybackTransferEngine (not served by any registry; device SDK): sends a file to the device buffer by buffer.
package com.realsil.sdk.audioconnect.localplayback;

import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * startTransfer sends the first buffer; each updateTransferState (the device's write report)
 * counts the bytes, reports progress and sends the next, until the file ends.
 */
public class LocalPlaybackTransferEngine {

    private static final LocalPlaybackTransferEngine INSTANCE = new LocalPlaybackTransferEngine();

    private int bufferSize = 4096;
    private LocalPlaybackTransferEngineCallback callback;
    private InputStream in;
    private long total;
    private long sent;

    public static LocalPlaybackTransferEngine getInstance() {
        return INSTANCE;
    }

    /** The device's packet size and the size of a buffer it acknowledges. */
    public void init(int sendPacketSize, int bufferCheckSize) {
        bufferSize = bufferCheckSize > 0 ? bufferCheckSize : Math.max(1, sendPacketSize);
    }

    public void setTransferCallback(LocalPlaybackTransferEngineCallback callback) {
        this.callback = callback;
    }

    public void startTransfer(File file) {
        stop();
        try {
            in = new FileInputStream(file);
        } catch (IOException e) {
            ZLogger.e("cannot read " + file + ": " + e.getMessage());
            LocalPlaybackModelClient.getInstance().endOfFile();
            return;
        }
        total = file.length();
        sent = 0;
        sendNext();
    }

    public void updateTransferState(int writeBytes) {
        if (in == null) {
            return;
        }
        sent += writeBytes;
        if (callback != null) {
            callback.onTransferProgressChanged(total == 0 ? 100 : (int) (sent * 100 / total));
        }
        sendNext();
    }

    void stop() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                ZLogger.w(e.getMessage());
            }
            in = null;
        }
    }

    private void sendNext() {
        byte[] buffer = new byte[bufferSize];
        int n;
        try {
            n = in.read(buffer);
        } catch (IOException e) {
            ZLogger.e(e.getMessage());
            n = -1;
        }
        if (n > 0) {
            LocalPlaybackModelClient.getInstance().write(buffer, n);
        } else {
            stop();
            LocalPlaybackModelClient.getInstance().endOfFile();
        }
    }
}
