// Plain stand-in for ShareSDK's ShareSDKCallback (not served by any registry): an answer handed back to the caller.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {

    void onCallback(T result);
}
