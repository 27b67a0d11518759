/*
 * Callback told the list position whose delete control was tapped.
 */
package com.lanlador.twear.common;

public interface OnDeleteClickListener {
    void onDeleteClick(int position);
}
