/*
 * Shows the installed app version and opens the page or action for each tapped help item. The
 * activity's base class calls initView to set the layout and bind views, initVariables to fill in
 * the title and version, and initListener to register the activity as the click listener of the
 * six help items. onClick tells the items apart by identity. For the update item, it shows a
 * progress indicator, runs a version check and returns to the UI thread to either open the app
 * market or show a toast.
 */
package com.lanlador.twear.view.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.MarketUtils;
import com.lanlador.twear.ui.items.HelpItems;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.helpfeedback.HelpFeedbackActivity;
import com.lanlador.twear.view.main.MyDataActivity;

/**
 * About the app: its version, an app update check (as the My tab's), the watch language, help,
 * data, feedback and privacy pages.
 */
public class AboutActivity extends BaseActionActivity implements View.OnClickListener {
    @BindView(R.id.hi_update)
    HelpItems hiUpdate;
    @BindView(R.id.hi_langue)
    HelpItems hiLangue;
    @BindView(R.id.hi_help)
    HelpItems hiHelp;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.hi_data)
    HelpItems hiData;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.hi_feedback)
    HelpItems hiFeedback;
    @BindView(R.id.hi_privacy)
    HelpItems hiPrivacy;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Reads tvVersion, so this relies on initView having already bound the views; otherwise a
        // NullPointerException follows.
        setTitleBar(getString(R.string.hint_about));
        try {
            // The version name gets a leading V; a versionName of 1.2.3 shows as V1.2.3. If the
            // lookup fails, the stack trace is printed and the layout's text stays as it is.
            tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // Registering the activity itself means every tap goes to onClick, which compares the
        // clicked view against each field.
        hiUpdate.setOnClickListener(this);
        hiLangue.setOnClickListener(this);
        hiHelp.setOnClickListener(this);
        hiData.setOnClickListener(this);
        hiFeedback.setOnClickListener(this);
        hiPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The views are compared by reference, so each item must be the exact instance that was
        // bound. Views not in the chain are ignored.
        if (view == hiUpdate) {
            showProgress(getString(R.string.hint_check_version));
            // The progress indicator shown just before this stays up until the callback dismisses
            // it.
            new DeviceUpdate(mContext).getAppVersion("http://203.0.113.10/app/android/", new HDFCheckVersionListener() {
                @Override
                public void onResult(final boolean isSuccess) {
                    // The callback may arrive on a different thread, so dismissing progress,
                    // showing the toast and opening the market are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // When isSuccess is true, the app market is opened. When it is false,
                            // a toast says the app is already the newest version.
                            if (isSuccess) {
                                MarketUtils.getTools().startMarket(mContext);
                            } else {
                                showToast(getString(R.string.hint_newest_version));
                            }
                        }
                    });
                }
            });
        } else if (view == hiLangue) {
            // The language page opens only when isSyncOrUnConnect returns false. Otherwise the tap
            // does nothing here.
            if (!isSyncOrUnConnect()) {
                startActivity(LangueActivity.class);
            }
        } else if (view == hiHelp) {
            startActivity(HelpFeedbackActivity.class);
        } else if (view == hiData) {
            startActivity(MyDataActivity.class);
        } else if (view == hiFeedback) {
            startActivity(QuestionActivity.class);
        } else if (view == hiPrivacy) {
            startActivity(PrivacyActivity.class);
        }
    }
}
