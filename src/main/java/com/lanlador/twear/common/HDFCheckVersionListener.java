/*
 * Callback for a version check, told only whether it succeeded.
 */
package com.lanlador.twear.common;

public interface HDFCheckVersionListener {
    void onResult(boolean isSuccess);
}
