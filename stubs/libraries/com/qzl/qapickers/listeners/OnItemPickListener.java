// Stand-in for qzl pickers' OnItemPickListener (not served by any registry): called when the wheel comes to rest on an item.
package com.qzl.qapickers.listeners;

public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
