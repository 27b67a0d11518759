/*
 * Connects AutoStartActivity's annotated view fields and its click handler to views in a layout
 * tree, and undoes that on unbind. The one-argument constructor searches the activity window's
 * decor view, while the two-argument one searches any given root. Every lookup is required, so a
 * missing id or a view of the wrong type fails during construction rather than later in the
 * activity. unbind may run only once: it nulls the fields, detaches the click listener and marks
 * the binding cleared.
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

public class AutoStartActivity_ViewBinding implements Unbinder {
	private AutoStartActivity target;

	/**
	 * Kept apart from target.tvTurnOn so unbind can still detach the listener after that field is
	 * nulled.
	 */
	private View tvTurnOnView;

	public AutoStartActivity_ViewBinding(AutoStartActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AutoStartActivity_ViewBinding(final AutoStartActivity target, View source) {
		this.target = target;

		View view;
		// The description names both the field and the method that need this view, for the error
		// raised if the id is missing.
		view = Utils.findRequiredView(source, R.id.tv_turn_on, "field 'tvTurnOn' and method 'onClick'");
		target.tvTurnOn = Utils.castView(view, R.id.tv_turn_on, "field 'tvTurnOn'", TextView.class);
		tvTurnOnView = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// reaches onClick once.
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
	}

	@Override
	public void unbind() {
		AutoStartActivity target = this.target;
		// target is nulled right after this check, so a second unbind throws here instead of
		// touching the views again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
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

		tvTurnOnView.setOnClickListener(null);
		tvTurnOnView = null;
	}
}
