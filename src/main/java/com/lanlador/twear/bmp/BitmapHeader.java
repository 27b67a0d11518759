package com.lanlador.twear.bmp;

/**
 * The fields of a BMP file header and its DIB header that the lattice conversion reads.
 */
public class BitmapHeader {
    public int fileSize;
    public int pixelsOffset;
    public int width;
    public int height;
    public int bitPerPixel;
}
