// Plain stand-in for ShareSDK's Platform (not served by any registry; a share service): no network, share(...) calls the listener back.
package cn.sharesdk.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    // the action code a share reports to the listener
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /** No platform client runs here; this stand-in takes every share itself. */
    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        callback.onCallback(Boolean.TRUE);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Completes at once; an image share whose file is missing ends in onError. */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (params.imagePath != null && !new File(params.imagePath).isFile()) {
            listener.onError(this, ACTION_SHARE, new FileNotFoundException(params.imagePath));
            return;
        }
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public static class ShareParams {
        String text;
        String imagePath;
        int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
