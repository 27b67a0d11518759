// Plain stand-in for the Realtek SDK's BumblebeeCallback (not served by any registry; device SDK): connection reports of BeeProManager.
package com.realsil.sdk.bbpro;

public abstract class BumblebeeCallback {

    public void onStateChanged(int newState) {
    }

    public void onServiceConnectionStateChanged(boolean connected) {
    }
}
