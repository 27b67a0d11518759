/*
 * Presents a menu of eight entries and opens a guide page for the one tapped. Six entries start
 * BackgroundProtectionClassificationActivity with an integer "type" extra from 1 to 6; the
 * remaining two start BackgroundProtectionExplainActivity with both an "application" and a "type"
 * extra. initVariables calls registerEventBus, and onEventMainThread re-runs initState when an
 * event whose what is 1200 arrives.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.items.NotificationMenuItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 后台保活指导页面
 */
public class BackgroundProtectionActivity extends BaseActionActivity {

	@BindView(R.id.menu_iphone)
	NotificationMenuItems menuIphone;//iPhone
	@BindView(R.id.menu_samsung)
	NotificationMenuItems menuSamsung;//Samsung系列
	@BindView(R.id.menu_huawei)
	NotificationMenuItems menuHuawei;//HUAWEI/HONOR系列
	@BindView(R.id.menu_xiaomi)
	NotificationMenuItems menuXiaomi;//Xiaomi/Redmi系列
	@BindView(R.id.menu_oppo)
	NotificationMenuItems menuOppo;//OPPO系列
	@BindView(R.id.menu_vivo)
	NotificationMenuItems menuVivo;//Vivo/IQOO系列
	@BindView(R.id.menu_ios)
	NotificationMenuItems menuIos;//iOS版
	@BindView(R.id.menu_android)
	NotificationMenuItems menuAndroid;//Android版

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_background_protection);
		ButterKnife.bind(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initVariables() {
		// Registration has to come before any 1200 event is posted for onEventMainThread to
		// receive it.
		registerEventBus();
		setTitleBar(getString(R.string.hint_background_protection));
		initState();
	}

	/**
	 * ThreadMode.MAIN delivers on the UI thread whichever thread posted the event; events with any
	 * other what value are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMessage event) {
		switch (event.getWhat()) {
			case 1200:
				initState();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initState() {
	}

	@OnClick({R.id.menu_iphone, R.id.menu_samsung, R.id.menu_huawei, R.id.menu_xiaomi,
			R.id.menu_oppo, R.id.menu_vivo, R.id.menu_ios, R.id.menu_android})
	public void onClick(View view) {
		// Both intents are built on every click, but only the one chosen by the clicked view's id
		// is started.
		Intent classificationIntent = new Intent(this, BackgroundProtectionClassificationActivity.class);
		Intent explainIntent = new Intent(this, BackgroundProtectionExplainActivity.class);
		switch (view.getId()) {
			// Classification types follow menu order from 1 to 6, e.g. the fourth item sends type
			// 4.
			case R.id.menu_iphone:
				classificationIntent.putExtra("type", 1);
				startActivity(classificationIntent);
				break;
			case R.id.menu_samsung:
				classificationIntent.putExtra("type", 2);
				startActivity(classificationIntent);
				break;
			case R.id.menu_huawei:
				classificationIntent.putExtra("type", 3);
				startActivity(classificationIntent);
				break;
			case R.id.menu_xiaomi:
				classificationIntent.putExtra("type", 4);
				startActivity(classificationIntent);
				break;
			case R.id.menu_oppo:
				classificationIntent.putExtra("type", 5);
				startActivity(classificationIntent);
				break;
			case R.id.menu_vivo:
				classificationIntent.putExtra("type", 6);
				startActivity(classificationIntent);
				break;
			case R.id.menu_ios:
				// Here "type" is 8 or 9, apart from the 1 to 6 used for classification, and
				// "application" carries 7 or 8.
				explainIntent.putExtra("application", 7);
				explainIntent.putExtra("type", 8);
				startActivity(explainIntent);
				break;
			case R.id.menu_android:
				explainIntent.putExtra("application", 8);
				explainIntent.putExtra("type", 9);
				startActivity(explainIntent);
				break;
		}
	}
}
