// Plain stand-in for ShareSDK's Line platform (not served by any registry): its name for ShareSDK.getPlatform.
package cn.sharesdk.line;

public class Line {

    public static final String NAME = "Line";
}
