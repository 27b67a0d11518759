// Stand-in for the lengyue524 Opus library's OpusPacket (not served by any registry): one Opus packet and its samples per channel.
package com.lengyue524.opus;

public class OpusPacket {

    public byte[] packet;
    public int frameSize;

    public OpusPacket(byte[] packet, int frameSize) {
        this.packet = packet;
        this.frameSize = frameSize;
    }
}
