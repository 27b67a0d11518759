package com.lanlador.twear.bmp;

import android.content.Context;

/**
 * The app's BMP reader: the SDK's, with the app's header type.
 */
public class BitmapFile extends com.lanlador.sdk.bmp.BitmapFile {

    public BitmapFile(Context context) {
        super(new BitmapHeader());
    }

    @Override
    public BitmapHeader getDibHeader() {
        return (BitmapHeader) super.getDibHeader();
    }
}
