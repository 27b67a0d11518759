/*
 * Shows and toggles app alert switches: a master switch kept in SPUtil under "data_alert_app", and
 * one row per app whose state lives in the AppModel rows of IbandDB. Every tap saves the new state
 * and then calls eventSend(1200). The master switch and the per-app rows are stored separately, so
 * toggling one leaves the others unchanged.
 */
package com.lanlador.twear.view.alert;

import android.os.Bundle;
import android.view.View;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.AppModel;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * App notification switches. "data_alert_app" switches app alerts as a whole; each app has an
 * AppModel row keyed by the alert id the notification listener sends for it (an app without a row
 * counts as off there).
 */
public class AppActivity extends BaseActionActivity {

    /** Alert ids of the notification listener, in the order of ITEMS. */
    private static final int[] APP_IDS = {2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 10};
    /**
     * Paired with APP_IDS by index, so both arrays must keep the same length and order.
     */
    private static final int[] ITEMS = {R.id.ai_app_qq, R.id.ai_app_wechat, R.id.ai_app_facebook,
            R.id.ai_app_messenger, R.id.ai_app_twitter, R.id.ai_app_whatsapp, R.id.ai_app_instagram,
            R.id.ai_app_linkedin, R.id.ai_app_telegram, R.id.ai_app_vkontakte, R.id.ai_app_zalo,
            R.id.ai_app_other};

    private AlertBigItems aiAlert;
    /**
     * The master switch state, mirrored by aiAlert and saved on each tap.
     */
    private boolean appOn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_alert_app));
        aiAlert = (AlertBigItems) findViewById(R.id.ai_alert);
        // Defaults to on when nothing has been stored yet.
        appOn = (boolean) SPUtil.get(mContext, "data_alert_app", true);
        aiAlert.setAlertCheck(appOn);
        for (int i = 0; i < ITEMS.length; i++) {
            // An app with no row is shown as off.
            AppModel model = getApp(APP_IDS[i]);
            ((AlertBigItems) findViewById(ITEMS[i])).setAlertCheck(model != null && model.isOnOff());
        }
    }

    @Override
    protected void initListener() {
        aiAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appOn = !appOn;
                aiAlert.setAlertCheck(appOn);
                SPUtil.put(mContext, "data_alert_app", appOn);
                eventSend(1200);
            }
        });
        for (int i = 0; i < ITEMS.length; i++) {
            final int appId = APP_IDS[i];
            findViewById(ITEMS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read afresh from the database on each tap. With no row yet, the
                    // first tap creates one switched on, which flips the off state the row was
                    // showing.
                    AppModel model = getApp(appId);
                    if (model == null) {
                        model = new AppModel(appId, true);
                    } else {
                        model.setOnOff(!model.isOnOff());
                    }
                    model.save();
                    ((AlertBigItems) v).setAlertCheck(model.isOnOff());
                    eventSend(1200);
                }
            });
        }
    }

    /**
     * Scans the whole app list and returns the first row with the id, or null if there is none.
     */
    private AppModel getApp(int appId) {
        for (AppModel model : IbandDB.getInstance().getAppList()) {
            if (model.getAppId() == appId) {
                return model;
            }
        }
        return null;
    }
}
