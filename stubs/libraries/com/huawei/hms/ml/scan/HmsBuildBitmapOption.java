// Stand-in for HMS Scan Kit's HmsBuildBitmapOption (not served by any registry): options for drawing a code.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

public class HmsBuildBitmapOption {

    private final Bitmap qrLogo;

    private HmsBuildBitmapOption(Bitmap qrLogo) {
        this.qrLogo = qrLogo;
    }

    public Bitmap getQRLogoBitmap() {
        return qrLogo;
    }

    public static class Creator {
        private Bitmap qrLogo;

        public Creator setQRLogoBitmap(Bitmap logo) {
            this.qrLogo = logo;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(qrLogo);
        }
    }
}
