// Plain stand-in for ShareSDK's Instagram platform (not served by any registry): its name for ShareSDK.getPlatform.
package cn.sharesdk.instagram;

public class Instagram {

    public static final String NAME = "Instagram";
}
