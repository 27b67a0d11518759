// Plain stand-in for ShareSDK's Facebook platform (not served by any registry): its name for ShareSDK.getPlatform.
package cn.sharesdk.facebook;

public class Facebook {

    public static final String NAME = "Facebook";
}
