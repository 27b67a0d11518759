package com.lanlador.twear.bmp;

/**
 * The app's copy of the SDK's BMP header fields.
 */
public class BitmapHeader extends com.lanlador.sdk.bmp.BitmapHeader {
}
