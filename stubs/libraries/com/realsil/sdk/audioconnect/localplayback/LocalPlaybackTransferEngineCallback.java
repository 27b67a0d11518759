// Plain stand-in for the Realtek SDK's LocalPlaybackTransferEngineCallback (not served by any registry; device SDK): transfer progress.
package com.realsil.sdk.audioconnect.localplayback;

public interface LocalPlaybackTransferEngineCallback {

    /** 0 to 100. */
    void onTransferProgressChanged(int progress);
}
