// Plain stand-in for ShareSDK's WhatsApp platform (not served by any registry): its name for ShareSDK.getPlatform.
package cn.sharesdk.whatsapp;

public class WhatsApp {

    public static final String NAME = "WhatsApp";
}
