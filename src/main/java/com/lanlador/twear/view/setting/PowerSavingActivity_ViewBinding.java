/*
 * Connects PowerSavingActivity's annotated fields to views in its layout and routes taps on the
 * turn-on text to the activity's onClick. The constructor looks up each required view and casts it
 * to the field's type. unbind nulls every field and removes the click listener, and it may only be
 * called once per binding.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class PowerSavingActivity_ViewBinding implements Unbinder {
	private PowerSavingActivity target;
	/**
	 * Kept so that unbind can detach the click listener from the same view later.
	 */
	private View turnOnView;

	/**
	 * Uses the whole window's decor view as the search root, so setContentView must already have
	 * run.
	 */
	public PowerSavingActivity_ViewBinding(PowerSavingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PowerSavingActivity_ViewBinding(final PowerSavingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent. The description string names both the field
		// and the method so the error message can point to both.
		view = Utils.findRequiredView(source, R.id.tv_turn_on, "field 'tvTurnOn' and method 'onClick'");
		target.tvTurnOn = Utils.castView(view, R.id.tv_turn_on, "field 'tvTurnOn'", TextView.class);
		turnOnView = view;
		// The debouncing listener drops further clicks that come right after an accepted one, so
		// one tap cannot launch the settings screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tvStepOne'", TextView.class);
		target.ivStepOne = Utils.findRequiredViewAsType(source, R.id.iv_step_one, "field 'ivStepOne'", ImageView.class);
		target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tvStepTwo'", TextView.class);
		target.ivStepTwo = Utils.findRequiredViewAsType(source, R.id.iv_step_two, "field 'ivStepTwo'", ImageView.class);
		target.tvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_step_three, "field 'tvStepThree'", TextView.class);
		target.ivStepThree = Utils.findRequiredViewAsType(source, R.id.iv_step_three, "field 'ivStepThree'", ImageView.class);
		target.tvStepFour = Utils.findRequiredViewAsType(source, R.id.tv_step_four, "field 'tvStepFour'", TextView.class);
		target.ivStepFour = Utils.findRequiredViewAsType(source, R.id.iv_step_four, "field 'ivStepFour'", ImageView.class);
		target.tvStepFive = Utils.findRequiredViewAsType(source, R.id.tv_step_five, "field 'tvStepFive'", TextView.class);
		target.ivStepFive = Utils.findRequiredViewAsType(source, R.id.iv_step_five, "field 'ivStepFive'", ImageView.class);
		target.tvStepSix = Utils.findRequiredViewAsType(source, R.id.tv_step_six, "field 'tvStepSix'", TextView.class);
		target.ivStepSix = Utils.findRequiredViewAsType(source, R.id.iv_step_six, "field 'ivStepSix'", ImageView.class);
		target.svList = Utils.findRequiredViewAsType(source, R.id.sv_list, "field 'svList'", ScrollView.class);
		target.tvStepSeven = Utils.findRequiredViewAsType(source, R.id.tv_step_seven, "field 'tvStepSeven'", TextView.class);
		target.ivStepSeven = Utils.findRequiredViewAsType(source, R.id.iv_step_seven, "field 'ivStepSeven'", ImageView.class);
	}

	@Override
	public void unbind() {
		PowerSavingActivity target = this.target;
		// A second unbind finds target already null and throws instead of clearing the fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTurnOn = null;
		target.tvStepOne = null;
		target.ivStepOne = null;
		target.tvStepTwo = null;
		target.ivStepTwo = null;
		target.tvStepThree = null;
		target.ivStepThree = null;
		target.tvStepFour = null;
		target.ivStepFour = null;
		target.tvStepFive = null;
		target.ivStepFive = null;
		target.tvStepSix = null;
		target.ivStepSix = null;
		target.svList = null;
		target.tvStepSeven = null;
		target.ivStepSeven = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		turnOnView.setOnClickListener(null);
		turnOnView = null;
	}
}
