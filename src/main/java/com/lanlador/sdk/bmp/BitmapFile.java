/*
 * Loads a BMP file from a path into a header object and a byte array of pixel rows.
 * readBitmapByPath must run before getPixels returns anything other than null. It reads the whole
 * file, checks the signature, and takes the header fields as little-endian numbers at their fixed
 * offsets. It then copies everything from the pixel offset to the end of the file.
 */
package com.lanlador.sdk.bmp;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads an uncompressed BMP file: its headers and the raw pixel rows (bottom row first, as
 * stored).
 */
public class BitmapFile {

    private final BitmapHeader dibHeader;
    private byte[] pixels;

    public BitmapFile(Context context) {
        // The context is not used; reading goes into a new, empty header.
        this(new BitmapHeader());
    }

    /** Reads into the given header (the app's copy of this class brings its own header type). */
    protected BitmapFile(BitmapHeader dibHeader) {
        this.dibHeader = dibHeader;
    }

    /**
     * Reads count bytes as little-endian, so the bytes 0x36, 0x00 give 54.
     */
    private static int le(byte[] bs, int offset, int count) {
        int v = 0;
        for (int i = count - 1; i >= 0; i--) {
            v = v << 8 | (bs[offset + i] & 0xff);
        }
        return v;
    }

    public void readBitmapByPath(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // The whole file is held in memory at once.
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            // Files under 30 bytes, or without the BM signature, are rejected before any field is
            // read.
            if (bytes.length < 30 || bytes[0] != 'B' || bytes[1] != 'M') {
                throw new IOException("not a BMP file: " + path);
            }
            dibHeader.fileSize = le(bytes, 2, 4);
            dibHeader.pixelsOffset = le(bytes, 10, 4);
            dibHeader.width = le(bytes, 18, 4);
            // Top-down files store a negative height, and only its size is kept.
            dibHeader.height = Math.abs(le(bytes, 22, 4));
            dibHeader.bitPerPixel = le(bytes, 28, 2);
            // A file size of zero or less, or one past the real end, falls back to the bytes
            // actually read.
            int end = Math.min(bytes.length, dibHeader.fileSize > 0 ? dibHeader.fileSize : bytes.length);
            pixels = new byte[Math.max(0, end - dibHeader.pixelsOffset)];
            System.arraycopy(bytes, dibHeader.pixelsOffset, pixels, 0, pixels.length);
        }
    }

    public byte[] getPixels() {
        return pixels;
    }

    public BitmapHeader getDibHeader() {
        return dibHeader;
    }
}
