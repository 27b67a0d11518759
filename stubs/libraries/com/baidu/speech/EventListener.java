// Plain stand-in for Baidu speech's EventListener (not served by any registry): receives the recogniser's events.
package com.baidu.speech;

public interface EventListener {

    void onEvent(String name, String params, byte[] data, int offset, int length);
}
