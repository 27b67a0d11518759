// Stand-in for the lengyue524 Opus library's OpusDecoder (not served by any registry): hands on to the pure-Java Concentus decoder.
package com.lengyue524.opus;

import io.github.jaredmdobson.concentus.OpusException;
import io.github.jaredmdobson.concentus.OpusPacketInfo;

import java.util.Arrays;

public class OpusDecoder {

    private io.github.jaredmdobson.concentus.OpusDecoder decoder;
    private int channels;

    public void init(int sampleRate, int channels) {
        this.channels = channels;
        try {
            decoder = new io.github.jaredmdobson.concentus.OpusDecoder(sampleRate, channels);
        } catch (OpusException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Decodes one packet to interleaved 16-bit PCM at the rate given to init. A packet the decoder
     * rejects gives an empty array.
     */
    public short[] decode(byte[] packet, int frameSize) {
        int samples = OpusPacketInfo.getNumSamples(decoder, packet, 0, packet.length);
        if (samples <= 0) {
            samples = frameSize;
        }
        short[] pcm = new short[samples * channels];
        try {
            int decoded = decoder.decode(packet, 0, packet.length, pcm, 0, samples, false);
            return Arrays.copyOf(pcm, decoded * channels);
        } catch (OpusException e) {
            return new short[0];
        }
    }
}
