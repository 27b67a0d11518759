// Plain stand-in for the xxin SilkDecoder (not served by any registry; a native codec): writes silence as long as the Silk voice message.
package xyz.xxin.silkdecoder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SilkDecoder {

    private static final byte[] SILK_MAGIC = "#!SILK_V3".getBytes();
    // Silk carries one 20 ms frame per block; the silence is written as 8 kHz mono 16-bit PCM.
    private static final int FRAME_MS = 20;
    private static final int RATE = 8000;

    private SilkDecoder() {
    }

    /**
     * No Silk decoder runs here: the output is a WAV file of silence whose length is the message's
     * frame count times 20 ms, which is all the callers read from it (the duration). Returns false
     * and leaves no output when the input is not a Silk v3 stream.
     */
    public static boolean decodeToMp3(String silkPath, String outPath) {
        File out = new File(outPath);
        out.delete();
        int frames = countFrames(new File(silkPath));
        if (frames < 0) {
            return false;
        }
        int dataBytes = frames * FRAME_MS * RATE / 1000 * 2;
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(out))) {
            os.writeBytes("RIFF");
            os.writeInt(Integer.reverseBytes(36 + dataBytes));
            os.writeBytes("WAVEfmt ");
            os.writeInt(Integer.reverseBytes(16));
            os.writeShort(Short.reverseBytes((short) 1));
            os.writeShort(Short.reverseBytes((short) 1));
            os.writeInt(Integer.reverseBytes(RATE));
            os.writeInt(Integer.reverseBytes(RATE * 2));
            os.writeShort(Short.reverseBytes((short) 2));
            os.writeShort(Short.reverseBytes((short) 16));
            os.writeBytes("data");
            os.writeInt(Integer.reverseBytes(dataBytes));
            os.write(new byte[dataBytes]);
            return true;
        } catch (IOException e) {
            out.delete();
            return false;
        }
    }

    /** Frames of a Silk v3 stream (optionally led by one 0x02 byte), each a 16-bit little-endian length and its bytes; -1 if not Silk. */
    private static int countFrames(File silk) {
        try (InputStream in = new FileInputStream(silk)) {
            int first = in.read();
            if (first == 0x02) {
                first = in.read();
            }
            if (first != SILK_MAGIC[0]) {
                return -1;
            }
            for (int matched = 1; matched < SILK_MAGIC.length; matched++) {
                if (in.read() != SILK_MAGIC[matched]) {
                    return -1;
                }
            }
            int frames = 0;
            while (true) {
                int lo = in.read();
                int hi = in.read();
                if (lo < 0 || hi < 0) {
                    return frames;
                }
                int len = lo | (hi << 8);
                long skipped = 0;
                while (skipped < len) {
                    long n = in.skip(len - skipped);
                    if (n <= 0) {
                        return frames;
                    }
                    skipped += n;
                }
                frames++;
            }
        } catch (IOException e) {
            return -1;
        }
    }
}
