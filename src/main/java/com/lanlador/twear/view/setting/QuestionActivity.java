/*
 * Lets the user type a question and submit it. The submit button is clickable only while the input
 * holds at least one character. A submit with a network connection shows a loading dialog that the
 * user cannot cancel. A delayed handler message dismisses it and finishes the activity two seconds
 * later. The activity registers for EventBus messages, but its subscriber does nothing with them.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionActivity extends BaseActionActivity {
	// 关闭加载框并结束页面
	private static final int CODE_CLOSE = 1;

	@BindView(R.id.ed_input)
	EditText edInput;
	@BindView(R.id.tv_button_update)
	TextView tvButtonUpdate;
	/**
	 * Created anew on each submit; the CODE_CLOSE message dismisses it before the activity
	 * finishes.
	 */
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Syncs clickability with any text already present; the watcher added in initView keeps it
		// in sync after that.
		tvButtonUpdate.setClickable(edInput.getText().length() > 0);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_question);

		ButterKnife.bind(this);
		edInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Any non-empty text, even a single space, enables the button and shows its
				// available background. Clearing the text disables it again.
				String inputStr = edInput.getText().toString();
				if (inputStr.length() > 0) {
					tvButtonUpdate.setClickable(true);
					tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_available);
				} else {
					tvButtonUpdate.setClickable(false);
					tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_disable);
				}
				Log.e(TAG, "inputStr=" + inputStr);
			}
		});
	}

	@Override
	protected void initVariables() {
		registerEventBus();

		setTitleBar(getString(R.string.hint_menu_question));
		// Starts disabled, to match the empty input field.
		tvButtonUpdate.setClickable(false);
		tvButtonUpdate.setBackgroundResource(R.mipmap.button_background_disable);
	}

	@Override
	protected void initListener() {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMessage messageEvent) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending close message so the handler does not try to dismiss and finish an
		// activity that is already destroyed.
		messageHandler.removeMessages(CODE_CLOSE);
	}

	@OnClick(R.id.tv_button_update)
	public void onClick() {
		processQuestion();
	}

	/**
	 * Created with no looper argument, so it uses the looper of the thread that builds the
	 * activity and runs handleMessage there.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case CODE_CLOSE:
					// Runs only if a dialog was actually shown, so a stray CODE_CLOSE without a
					// prior submit does nothing.
					if (loadDialog != null && mContext != null) {
						loadDialog.dismiss();
						finish();
					}
					break;

				default:
					break;
			}
		}
	};

	private void processQuestion() {
		Log.e(TAG, "processQuestion");
		if (!CheckUtil.isNetworkAvailable(mContext)) {
			showToast(getString(R.string.hint_network_available));
		} else {
			// Clears any earlier pending close first, so only one two-second timer is active at a
			// time.
			messageHandler.removeMessages(CODE_CLOSE);
			// Two seconds after a successful submit, the dialog is dismissed and the screen
			// closes.
			messageHandler.sendEmptyMessageDelayed(CODE_CLOSE, 2000L);
			dialogLoading();
		}
	}

	private void dialogLoading() {
		loadDialog = new LoadDialog(mContext);
		// Outside touches and the back key cannot close the dialog, so only the handler message
		// ends it.
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(false);
		loadDialog.show();
	}
}
