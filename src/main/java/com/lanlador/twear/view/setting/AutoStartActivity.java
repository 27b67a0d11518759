/*
 * Shows a step-by-step guide for turning on app auto-start for the phone's brand, with step text
 * and a downloaded picture per step, plus a button that opens a matching system screen.
 * initVariables maps Build.BRAND to an integer type through obtainPhoneType, picks a Chinese or
 * English picture directory, then fills or hides the six step rows for that type. The same type is
 * stored in phoneType and read again by onClick, so the page content and the button's destination
 * follow one detection. The launchers start their screen in a new task, and the ones that name a
 * fixed component go to the home screen instead when that launch throws.
 */
package com.lanlador.twear.view.setting;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanlador.twear.R;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * 自启动权限设置指导页面
 */
public class AutoStartActivity extends BaseActionActivity {

	/**
	 * The binding routes this view's clicks to onClick, so its effect depends on phoneType rather
	 * than on anything set here.
	 */
	@BindView(R.id.tv_turn_on)
	TextView tvTurnOn;//开启按钮
	/**
	 * Six text and picture pairs, one per guide step; a type with fewer steps hides its unused
	 * pairs from the bottom up, so visible steps stay contiguous.
	 */
	@BindView(R.id.tv_step_one)
	TextView tvStepOne;
	@BindView(R.id.iv_step_one)
	ImageView ivStepOne;
	@BindView(R.id.tv_step_two)
	TextView tvStepTwo;
	@BindView(R.id.iv_step_two)
	ImageView ivStepTwo;
	@BindView(R.id.tv_step_three)
	TextView tvStepThree;
	@BindView(R.id.iv_step_three)
	ImageView ivStepThree;
	@BindView(R.id.tv_step_four)
	TextView tvStepFour;
	@BindView(R.id.iv_step_four)
	ImageView ivStepFour;
	@BindView(R.id.tv_step_five)
	TextView tvStepFive;
	@BindView(R.id.iv_step_five)
	ImageView ivStepFive;
	@BindView(R.id.tv_step_six)
	TextView tvStepSix;
	@BindView(R.id.iv_step_six)
	ImageView ivStepSix;
	/**
	 * Hidden for type 0, so no step rows show on unrecognised phones.
	 */
	@BindView(R.id.sv_list)
	ScrollView svList;//滚动框

	/**
	 * Set once in initVariables from obtainPhoneType, so it only ever holds 0 to 5; onClick reads
	 * it to pick the screen to open.
	 */
	private int phoneType;//0通用  1小米  2OPPO 3vivo  4华为  5三星
	/**
	 * Only selects the picture directory; the step text comes from string resources.
	 */
	private boolean isCn;//当前语系
	/**
	 * Directory prefix ending in a slash, so each step's file name is appended directly, e.g.
	 * pictureUrl + "<prefix>_auto_step_two.jpg" for step two.
	 */
	private String pictureUrl;

	/**
	 * initVariables reads svList and every step view, so the binding done here must already be in
	 * place when it runs.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_auto_start);
		ButterKnife.bind(this);
	}

	@Override
	protected void initVariables() {
		setTitleBar(getString(R.string.auto_eanble_permission_settings));
		// Detected before the switch below and kept so onClick uses the same type as the displayed
		// steps.
		phoneType = obtainPhoneType();
		isCn = Utils.isCn(mContext);
		// The language only changes the base directory; the file names appended later are
		// identical in both.
		if (isCn) {
			pictureUrl = HttpService.resolve("http://203.0.113.10/vendor/app/picture/zh/");
		} else {
			pictureUrl = HttpService.resolve("http://203.0.113.10/vendor/app/picture/en/");
		}
		// SIZE_ORIGINAL makes Glide load each picture at its full pixel size instead of scaling it
		// to the ImageView's bounds.
		RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL);
		// Types differ only in resource names and how many rows they keep: type 1 shows five
		// steps, types 2 and 5 show four, type 3 all six, type 4 three; each shown step gets its
		// string and its picture.
		switch (phoneType) {
			case 0: //通用
				// Type 0 hides the whole list, so no step text is set and no pictures are
				// requested.
				svList.setVisibility(View.GONE);
				break;
			case 1: //小米
				tvStepOne.setText(getString(R.string.xiaomi_auto_step_one));
				Glide.with(mContext).load(pictureUrl + "xiaomi_auto_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.xiaomi_auto_step_two));
				Glide.with(mContext).load(pictureUrl + "xiaomi_auto_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.xiaomi_auto_step_three));
				Glide.with(mContext).load(pictureUrl + "xiaomi_auto_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.xiaomi_auto_step_four));
				Glide.with(mContext).load(pictureUrl + "xiaomi_auto_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setText(getString(R.string.xiaomi_auto_step_five));
				Glide.with(mContext).load(pictureUrl + "xiaomi_auto_step_five.jpg").apply(options).into(ivStepFive);
				tvStepSix.setVisibility(View.GONE);
				ivStepSix.setVisibility(View.GONE);
				break;
			case 2: //OPPO
				tvStepOne.setText(getString(R.string.oppo_auto_step_one));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.oppo_auto_step_two));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.oppo_auto_step_three));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.oppo_auto_step_four));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setVisibility(View.GONE);
				ivStepFive.setVisibility(View.GONE);
				tvStepSix.setVisibility(View.GONE);
				ivStepSix.setVisibility(View.GONE);
				break;
			case 3: //vivo
				tvStepOne.setText(getString(R.string.vivo_auto_step_one));
				Glide.with(mContext).load(pictureUrl + "vivo_auto_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.vivo_auto_step_two));
				Glide.with(mContext).load(pictureUrl + "vivo_auto_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.vivo_auto_step_three));
				Glide.with(mContext).load(pictureUrl + "vivo_auto_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.vivo_auto_step_four));
				Glide.with(mContext).load(pictureUrl + "vivo_auto_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setText(getString(R.string.vivo_auto_step_five));
				Glide.with(mContext).load(pictureUrl + "vivo_auto_step_five.jpg").apply(options).into(ivStepFive);
				tvStepSix.setText(getString(R.string.vivo_auto_step_six));
				Glide.with(mContext).load(pictureUrl + "vivo_auto_step_six.jpg").apply(options).into(ivStepSix);
				break;
			case 4: //华为
				tvStepOne.setText(getString(R.string.huawei_auto_step_one));
				Glide.with(mContext).load(pictureUrl + "huawei_auto_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.huawei_auto_step_two));
				Glide.with(mContext).load(pictureUrl + "huawei_auto_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.huawei_auto_step_three));
				Glide.with(mContext).load(pictureUrl + "huawei_auto_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setVisibility(View.GONE);
				ivStepFour.setVisibility(View.GONE);
				tvStepFive.setVisibility(View.GONE);
				ivStepFive.setVisibility(View.GONE);
				tvStepSix.setVisibility(View.GONE);
				ivStepSix.setVisibility(View.GONE);
				break;
			case 5: //三星
				tvStepOne.setText(getString(R.string.sansumg_auto_step_one));
				Glide.with(mContext).load(pictureUrl + "sansumg_auto_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.sansumg_auto_step_two));
				Glide.with(mContext).load(pictureUrl + "sansumg_auto_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.sansumg_auto_step_three));
				Glide.with(mContext).load(pictureUrl + "sansumg_auto_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.sansumg_auto_step_four));
				Glide.with(mContext).load(pictureUrl + "sansumg_auto_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setVisibility(View.GONE);
				ivStepFive.setVisibility(View.GONE);
				tvStepSix.setVisibility(View.GONE);
				ivStepSix.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * Types 1 and 3 try a fixed component and fall back to the home screen, type 2 goes straight
	 * home, types 4 and 5 open this app's system details page, and type 0 does nothing.
	 */
	@OnClick(R.id.tv_turn_on)
	public void onClick() {
		switch (phoneType) {
			case 0:
				break;
			case 1:
				goXiaomiManager();
				break;
			case 2:
				backHome();
				break;
			case 3:
				goVivoManager();
				break;
			case 4:
				openAppSetting();
				break;
			case 5:
				openAppSetting();
				break;
		}
	}

	/**
	 * 根据手机品牌获取类型
	 */
	private int obtainPhoneType() {
		// Stays 0 when no listed brand matches, when Build.BRAND is null (equalsIgnoreCase(null)
		// is false), or when anything in the try throws.
		int type = 0;
		try {
			String brand = Build.BRAND;
			Log.e("caotm", "brand=" + brand);
			// Comparisons ignore letter case and run in order, so the first match wins; types 1
			// and 4 each accept two different brand strings.
			if ("Xiaomi".equalsIgnoreCase(brand) || "Redmi".equalsIgnoreCase(brand)) {
				type = 1;
			} else if ("OPPO".equalsIgnoreCase(brand)) {
				type = 2;
			} else if ("vivo".equalsIgnoreCase(brand)) {
				type = 3;
			} else if ("HONOR".equalsIgnoreCase(brand) || "Huawei".equalsIgnoreCase(brand)) {
				type = 4;
			} else if ("samsung".equalsIgnoreCase(brand)) {
				type = 5;
			}
		} catch (Exception e) {
			Log.e(TAG, "fail:getBrand");
		}
		return type;
	}

	/**
	 * 打开APP的设置页面
	 */
	private void openAppSetting() {
		// Targets the system app-details screen for this package, identified by a "package:" URI
		// built from getPackageName(); NEW_TASK lets that screen start in its own task.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * 调到桌面
	 */
	private void backHome() {
		try {
			// ACTION_MAIN with CATEGORY_HOME brings up the home screen and leaves this app in the
			// background; setFlags replaces any flags, here leaving only NEW_TASK.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到vivo的应用管理页面
	 */
	private void goVivoManager() {
		try {
			// The explicit ComponentName pins one activity, with its class name joined from two
			// literals; if that component is absent or cannot be launched, startActivity throws
			// and the catch sends the user to the home screen instead.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			ComponentName componentName = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity" + ".PurviewTabActivity");
			intent.setComponent(componentName);
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

	/**
	 * 跳转到vivo的电池管理页面
	 */
	private void goVivoPowerSaving() {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			ComponentName componentName = new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving" + ".PowerSavingManagerActivity");
			intent.setComponent(componentName);
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

	/**
	 * 跳转到小米的应用管理页面
	 */
	private void goXiaomiManager() {
		try {
			// Same pattern as goVivoManager with a different fixed component; any exception from
			// startActivity falls back to backHome.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcnter.autostart" + ".AutoStartManagementActivity");
			intent.setComponent(componentName);
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

	/**
	 * 跳转到小米的电池管理页面
	 */
	private void goXiaomiPowerSaving() {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui" + ".PowerMainActivity");
			intent.setComponent(componentName);
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

}
