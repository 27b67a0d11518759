/*
 * Shows step-by-step instructions for allowing the app past the phone's power-saving limits,
 * chosen by device brand, and opens the matching settings screen from the "turn on" button.
 * initVariables works out a brand code once and stores it in phoneType, then fills each step with
 * resource text and a screenshot that Glide loads from a language-dependent base URL. onClick
 * reads the same phoneType to pick a system screen, a vendor screen or the home screen. A brand
 * that is not recognised gets code 0, which hides the whole step list and makes the button do
 * nothing.
 */
package com.lanlador.twear.view.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
 * 省电权限设置界面
 */
public class PowerSavingActivity extends BaseActionActivity {
	@BindView(R.id.tv_turn_on)
	TextView tvTurnOn;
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
	@BindView(R.id.sv_list)
	ScrollView svList;
	@BindView(R.id.tv_step_seven)
	TextView tvStepSeven;
	@BindView(R.id.iv_step_seven)
	ImageView ivStepSeven;

	/**
	 * 手机品牌:
	 * 0-默认
	 * 1-小米
	 * 2-OPPO
	 * 3-VIVO
	 * 4-华为
	 * 5-三星
	 */
	private int phoneType;
	/**
	 * True when Utils.isCn reports a Chinese context; it picks the zh or en screenshot folder.
	 */
	private boolean isCn;
	/**
	 * Base address for screenshots; each step appends a file name, e.g. pictureUrl +
	 * "vivo_saving_step_two.jpg".
	 */
	private String pictureUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_power_saving);

		// Binding has to come after setContentView, because the generated binding looks up each
		// required view in the window's decor view and throws if one is missing.
		ButterKnife.bind(this);
	}

	@Override
	protected void initVariables() {
		setTitleBar(getString(R.string.power_saving_permission_settings));

		// Computed once here and read again by onClick, so the steps shown and the screen opened
		// always match.
		phoneType = obtainPhoneType();
		isCn = Utils.isCn(mContext);
		if (isCn) {
			pictureUrl = HttpService.resolve("http://203.0.113.10/example/app/picture/zh/");
		} else {
			pictureUrl = HttpService.resolve("http://203.0.113.10/example/app/picture/en/");
		}
		// SIZE_ORIGINAL makes Glide decode each screenshot at its full pixel size instead of
		// scaling it down to the ImageView's measured size.
		final RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL);
		switch (phoneType)
		{
			// Unknown brand: there are no instructions, so the whole scrolling step list is
			// hidden.
			case 0:
				svList.setVisibility(View.GONE);
				break;
			// Xiaomi and Redmi use six steps, so the seventh text and image are hidden.
			case 1: // 小米
				tvStepOne.setText(getString(R.string.xiaomi_saving_step_one));
				Glide.with(mContext).load(pictureUrl + "xiaomi_saving_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.xiaomi_saving_step_two));
				Glide.with(mContext).load(pictureUrl + "xiaomi_saving_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.xiaomi_saving_step_three));
				Glide.with(mContext).load(pictureUrl + "xiaomi_saving_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.xiaomi_saving_step_four));
				Glide.with(mContext).load(pictureUrl + "xiaomi_saving_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setText(getString(R.string.xiaomi_saving_step_five));
				Glide.with(mContext).load(pictureUrl + "xiaomi_saving_step_five.jpg").apply(options).into(ivStepFive);
				tvStepSix.setText(getString(R.string.xiaomi_saving_step_six));
				Glide.with(mContext).load(pictureUrl + "xiaomi_saving_step_six.jpg").apply(options).into(ivStepSix);
				tvStepSeven.setVisibility(View.GONE);
				ivStepSeven.setVisibility(View.GONE);
				break;
			// OPPO uses five steps; steps six and seven are hidden.
			case 2: // OPPO
				tvStepOne.setText(getString(R.string.oppo_auto_step_one));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.oppo_auto_step_two));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.oppo_auto_step_three));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.oppo_auto_step_four));
				Glide.with(mContext).load(pictureUrl + "oppo_auto_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setText(getString(R.string.oppo_saving_step_five));
				Glide.with(mContext).load(pictureUrl + "oppo_saving_step_five.jpg").apply(options).into(ivStepFive);
				tvStepSix.setVisibility(View.GONE);
				ivStepSix.setVisibility(View.GONE);
				tvStepSeven.setVisibility(View.GONE);
				ivStepSeven.setVisibility(View.GONE);
				break;
			// vivo uses five steps; steps six and seven are hidden.
			case 3: // VIVO
				tvStepOne.setText(getString(R.string.vivo_saving_step_one));
				Glide.with(mContext).load(pictureUrl + "vivo_saving_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.vivo_saving_step_two));
				Glide.with(mContext).load(pictureUrl + "vivo_saving_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.vivo_saving_step_three));
				Glide.with(mContext).load(pictureUrl + "vivo_saving_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.vivo_saving_step_four));
				Glide.with(mContext).load(pictureUrl + "vivo_saving_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setText(getString(R.string.vivo_saving_step_five));
				Glide.with(mContext).load(pictureUrl + "vivo_saving_step_five.jpg").apply(options).into(ivStepFive);
				tvStepSix.setVisibility(View.GONE);
				ivStepSix.setVisibility(View.GONE);
				tvStepSeven.setVisibility(View.GONE);
				ivStepSeven.setVisibility(View.GONE);
				break;
			// Huawei and HONOR use five steps; steps six and seven are hidden.
			case 4: // 华为
				tvStepOne.setText(getString(R.string.huawei_saving_step_one));
				Glide.with(mContext).load(pictureUrl + "huawei_saving_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.huawei_saving_step_two));
				Glide.with(mContext).load(pictureUrl + "huawei_saving_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.huawei_saving_step_three));
				Glide.with(mContext).load(pictureUrl + "huawei_saving_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.huawei_saving_step_four));
				Glide.with(mContext).load(pictureUrl + "huawei_saving_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setText(getString(R.string.huawei_saving_step_five));
				Glide.with(mContext).load(pictureUrl + "huawei_saving_step_five.jpg").apply(options).into(ivStepFive);
				tvStepSix.setVisibility(View.GONE);
				ivStepSix.setVisibility(View.GONE);
				tvStepSeven.setVisibility(View.GONE);
				ivStepSeven.setVisibility(View.GONE);
				break;
			// Samsung is the only brand that fills all seven steps, so nothing is hidden.
			case 5: // 三星
				tvStepOne.setText(getString(R.string.sansumg_saving_step_one));
				Glide.with(mContext).load(pictureUrl + "sansumg_saving_step_one.jpg").apply(options).into(ivStepOne);
				tvStepTwo.setText(getString(R.string.sansumg_saving_step_two));
				Glide.with(mContext).load(pictureUrl + "sansumg_saving_step_two.jpg").apply(options).into(ivStepTwo);
				tvStepThree.setText(getString(R.string.sansumg_saving_step_three));
				Glide.with(mContext).load(pictureUrl + "sansumg_saving_step_three.jpg").apply(options).into(ivStepThree);
				tvStepFour.setText(getString(R.string.sansumg_saving_step_four));
				Glide.with(mContext).load(pictureUrl + "sansumg_saving_step_four.jpg").apply(options).into(ivStepFour);
				tvStepFive.setText(getString(R.string.sansumg_saving_step_five));
				Glide.with(mContext).load(pictureUrl + "sansumg_saving_step_five.jpg").apply(options).into(ivStepFive);
				tvStepSix.setText(getString(R.string.sansumg_saving_step_six));
				Glide.with(mContext).load(pictureUrl + "sansumg_saving_step_six.jpg").apply(options).into(ivStepSix);
				tvStepSeven.setText(getString(R.string.sansumg_saving_step_seven));
				Glide.with(mContext).load(pictureUrl + "sansumg_saving_step_seven.jpg").apply(options).into(ivStepSeven);
				break;
		}
	}

	@Override
	protected void initListener() {

	}

	/**
	 * Sends the user to a screen that depends on the brand code from initVariables; code 0 leaves
	 * the tap with no effect.
	 */
	@OnClick(R.id.tv_turn_on)
	public void onClick() {
		switch (phoneType)
		{
			case 0: // 默认
				break;
			case 1: // 小米
				goXiaomiPowerSaving();
				break;
			case 2: // OPPO
				// OPPO and Huawei share the generic system page for this app's details.
				openAppSetting();
				break;
			case 3: // VIVO
				goVivoPowerSaving();
				break;
			case 4: // 华为
				openAppSetting();
				break;
			case 5: // 三星
				// Samsung gets no settings screen here, only the home launcher.
				backHome();
				break;
		}
	}

	/**
	 * Matches Build.BRAND without regard to case, e.g. "redmi" gives 1, "Honor" gives 4 and
	 * "google" gives 0. Any exception while reading the brand is logged and the default 0 is
	 * returned.
	 */
	private int obtainPhoneType() {
		int phoneType = 0;
		try {
			String brand = Build.BRAND;
			Log.e("devuser", "brand=" + brand);
			if ("Xiaomi".equalsIgnoreCase(brand) || "Redmi".equalsIgnoreCase(brand)) {
				phoneType = 1;
			} else if ("OPPO".equalsIgnoreCase(brand)) {
				phoneType = 2;
			} else if ("vivo".equalsIgnoreCase(brand)) {
				phoneType = 3;
			} else if ("HONOR".equalsIgnoreCase(brand) || "Huawei".equalsIgnoreCase(brand)) {
				phoneType = 4;
			} else if ("samsung".equalsIgnoreCase(brand)) {
				phoneType = 5;
			}
		} catch (Exception e) {
			Log.e(TAG, "fail:getBrand");
		}
		return phoneType;
	}
	/**
	 * Opens the system application-details page for this package, addressed by a "package:" URI
	 * built from getPackageName(). Unlike the vendor launchers below, a failed launch is not
	 * caught here.
	 */
	private void openAppSetting() {
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		i.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(i);
	}

	/**
	 * Starts the home launcher. If no activity can handle it, the exception is only printed and
	 * the user stays on this screen.
	 */
	private void backHome() {
		try {
			Intent home=new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 如果是服务里调用，必须加入FLAG_ACTIVITY_NEW_TASK标志
			home.addCategory(Intent.CATEGORY_HOME);
			this.startActivity(home);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void goVivoManager() {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

	/**
	 * Targets a vendor power-saving activity by explicit package and class name. If the launch
	 * throws, for example because that component is not on the device, the user is sent to the
	 * home screen instead.
	 */
	private void goVivoPowerSaving() {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity");
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

	private void goXiaomiManager() {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.miui.securitycenter", "com.miui.permcnter.autostart.AutoStartManagementActivity");
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

	/**
	 * Same pattern as the vivo launcher, using the MIUI security center component. Any launch
	 * failure falls back to backHome.
	 */
	private void goXiaomiPowerSaving() {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.miui.securitycenter", "com.miui.PowerMainActivity");
			startActivity(intent);
		} catch (Exception e) {
			backHome();
		}
	}

}
