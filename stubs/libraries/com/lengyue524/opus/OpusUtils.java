// Stand-in for the lengyue524 Opus library's OpusUtils (not served by any registry): reads the watch's fixed 40-byte Opus packets.
package com.lengyue524.opus;

import io.github.jaredmdobson.concentus.OpusPacketInfo;

import java.io.IOException;
import java.io.InputStream;

public final class OpusUtils {

    private static final int PACKET_SIZE = 40;
    // The watch records at 16 kHz; the frame size is counted at that rate.
    private static final int WATCH_SAMPLE_RATE = 16000;

    private OpusUtils() {
    }

    /**
     * Returns the next 40-byte packet, or null at the end of the stream (a short tail is dropped).
     */
    public static OpusPacket read40BytePacket(InputStream in) throws IOException {
        byte[] packet = new byte[PACKET_SIZE];
        int read = 0;
        while (read < PACKET_SIZE) {
            int n = in.read(packet, read, PACKET_SIZE - read);
            if (n < 0) {
                return null;
            }
            read += n;
        }
        int frameSize = OpusPacketInfo.getNumSamples(packet, 0, PACKET_SIZE, WATCH_SAMPLE_RATE);
        return new OpusPacket(packet, frameSize);
    }
}
