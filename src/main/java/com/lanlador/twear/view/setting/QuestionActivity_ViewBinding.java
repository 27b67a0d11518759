/*
 * Binds QuestionActivity's input field and submit text to their layout views and routes submit
 * taps to onClick through a debouncing listener. unbind clears both fields and the listener, and
 * it throws if it is called a second time.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class QuestionActivity_ViewBinding implements Unbinder {
	private QuestionActivity target;
	/**
	 * Held so unbind can remove the listener it set on this view.
	 */
	private View updateButtonView;

	public QuestionActivity_ViewBinding(QuestionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
		this.target = target;

		View view;
		target.edInput = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'edInput'", EditText.class);
		// The view is fetched once and used for both the field and the click listener. A missing
		// id throws with a message naming the field and the method.
		view = Utils.findRequiredView(source, R.id.tv_button_update, "field 'tvButtonUpdate' and method 'onClick'");
		target.tvButtonUpdate = Utils.castView(view, R.id.tv_button_update, "field 'tvButtonUpdate'", TextView.class);
		updateButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		QuestionActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.edInput = null;
		target.tvButtonUpdate = null;

		// Detaching the listener releases the anonymous class's reference to the activity.
		updateButtonView.setOnClickListener(null);
		updateButtonView = null;
	}
}
