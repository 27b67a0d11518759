// Stand-in for qzl pickers' OnSingleWheelListener (not served by any registry): called as the wheel moves to another item.
package com.qzl.qapickers.listeners;

public interface OnSingleWheelListener {

    void onWheeled(int index, String item);
}
