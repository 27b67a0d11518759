// Plain stand-in for ShareSDK (not served by any registry; a share service): hands out a Platform by name.
package cn.sharesdk.framework;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
