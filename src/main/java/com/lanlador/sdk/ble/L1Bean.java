package com.lanlador.sdk.ble;

/**
 * First layer of a watch frame: an 8-byte header, then the L2 payload.
 * <pre>
 * byte 0     0xBA
 * byte 1     flags: bit 5 error, bit 4 ack, bits 0-3 version (reserve)
 * bytes 2-3  payload length, big-endian
 * bytes 4-5  CRC8 of the payload, big-endian (high byte 0)
 * bytes 6-7  sequence id, big-endian
 * </pre>
 */
public class L1Bean {

    public static final int HEADER_LENGTH = 8;

    private int errFlag;
    private int ackFlag;
    private int reserve;
    private int payloadLength;
    private int crc;
    private int sequenctId;
    private byte[] l2Playload;

    public void L1UnPack(byte[] frame) {
        errFlag = (frame[1] >> 5) & 1;
        ackFlag = (frame[1] >> 4) & 1;
        reserve = frame[1] & 0x0F;
        payloadLength = (frame[2] & 0xff) << 8 | (frame[3] & 0xff);
        crc = (frame[4] & 0xff) << 8 | (frame[5] & 0xff);
        sequenctId = (frame[6] & 0xff) << 8 | (frame[7] & 0xff);
        int length = Math.max(0, Math.min(payloadLength, frame.length - HEADER_LENGTH));
        l2Playload = new byte[length];
        System.arraycopy(frame, HEADER_LENGTH, l2Playload, 0, length);
    }

    public int getErrFlag() {
        return errFlag;
    }

    public int getAckFlag() {
        return ackFlag;
    }

    public int getReserve() {
        return reserve;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public int getCrc() {
        return crc;
    }

    public int getSequenctId() {
        return sequenctId;
    }

    public byte[] getL2Playload() {
        return l2Playload;
    }
}
