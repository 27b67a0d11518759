/*
 * Callback told the list position of the tapped item.
 */
package com.lanlador.twear.common;

public interface OnItemClickListener {
    void onItemClick(int position);
}
