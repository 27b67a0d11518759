/*
 * Firmware-update service built on the DFU library's base service; tapping its progress
 * notification opens OtaActivity.
 */
package com.lanlador.twear.service;

import android.app.Activity;

import com.lanlador.twear.view.main.OtaActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return OtaActivity.class;
    }
}
