// Plain stand-in for the Realtek SDK's LocalPlaybackConfiguration (not served by any registry; device SDK): where file lists are cached.
package com.realsil.sdk.audioconnect.localplayback;

public class LocalPlaybackConfiguration {

    private static final LocalPlaybackConfiguration INSTANCE = new LocalPlaybackConfiguration();

    private String cacheDirPath;

    public static LocalPlaybackConfiguration getInstance() {
        return INSTANCE;
    }

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }
}
