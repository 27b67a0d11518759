/*
 * Java bindings for the silk-codec native library. The static block loads the library when the
 * class is first initialized, so the native methods can bind.
 */
package com.pelvebex.silkcodec;

public class NativeLib {
    public interface CodecCallback {
        void onData(byte[] data);
    }

    static {
        System.loadLibrary("silk-codec");
    }

    public void example() {
        stringFromJNI();
        byte[] raw = new byte[1024];
        byte[] data = new byte[1024];
        processArray(raw, data);
    }

    public native String stringFromJNI();
    public native void processArray(byte[] raw, byte[] data);

    public native int silkDecode(byte[] path, int rate, CodecCallback callback);
    public native int silkEncode(byte[] path, int rate, CodecCallback callback);
}
