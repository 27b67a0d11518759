/*
 * Shows a voice-input dialog whose look depends on a state number given at construction. initAll
 * shows a talking animation in states 1 and 2. In state 3 it instead shows an editable text box
 * prefilled with the recognized speech. Pressing send hands the box's text to the caller's
 * listener and closes the dialog; cancel just closes it. Giving the text box focus forces the soft
 * keyboard open.
 */
package com.lanlador.twear.gpt.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanlador.twear.R;
import com.lanlador.twear.view.dialog.BaseDialog;

public class HoldToTalkDialog extends BaseDialog {
    @BindView(R.id.rl_chatgpt_dialog_voice_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_chatgpt_dialog_voice_bottom1)
    RelativeLayout rlBottom1;
    @BindView(R.id.rl_chatgpt_dialog_update_text_reminder)
    RelativeLayout rlUpdateReminder;
    @BindView(R.id.iv_chatgpt_dialog_voice_Gif)
    ImageView ivGif;
    @BindView(R.id.tv_chatgpt_dialog_voice_hint)
    TextView tvHint;
    @BindView(R.id.et_chatgpt_dialog_voice_input)
    EditText etInput;
    private OnButtonClickListening mOnButtonClickListening;
    /**
     * Picks the layout variant in initAll. The default 0 leaves the inflated layout unchanged, and
     * so does any value outside 1 to 3.
     */
    private int eventState = 0;
    private Context mcontext;
    /**
     * Only state 3 uses this text; an empty string leaves the input box as it is.
     */
    private String audioResult = "";

    /**
     * This constructor and the next leave the listener null, so send then only closes the dialog.
     */
    public HoldToTalkDialog(Context context) {
        super(context);
        this.mcontext = context;
    }

    public HoldToTalkDialog(Context context, int State, String audioText) {
        super(context);
        this.mcontext = context;
        this.eventState = State;
        this.audioResult = audioText;
    }

    public HoldToTalkDialog(Context context, int State, String audioText
            , OnButtonClickListening onButtonClickListening) {
        super(context);
        this.mcontext = context;
        this.eventState = State;
        this.audioResult = audioText;
        this.mOnButtonClickListening = onButtonClickListening;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hold_to_talk);
        ButterKnife.bind(this);
        initDialog();
    }

    @OnClick({R.id.tv_chatgpt_dialog_voice_cancel, R.id.tv_chatgpt_dialog_voice_send})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_chatgpt_dialog_voice_send:
                // The box is read here even in states where initAll hid it.
                String msg = etInput.getText().toString();
                // An empty message closes the dialog without calling the listener.
                if (msg.isEmpty()) {
                    cancel();
                    break;
                } else {
                    if (mOnButtonClickListening != null) {
                        mOnButtonClickListening.buttonState(msg);
                    }
                    cancel();
                    break;
                }
            // Only the cancel button reaches this case, because both send branches break first.
            case R.id.tv_chatgpt_dialog_voice_cancel:
                cancel();
        }
    }

    public void initDialog() {
        initET();
        initAll();
    }

    public void initET() {
        // Fetched once here and captured by the focus listener below.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Clearing FLAG_ALT_FOCUSABLE_IM restores the window's normal input-method
                    // behaviour before the keyboard is toggled.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    // 显示软键盘
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
    }

    public void initAll() {
        switch (eventState) {
            case 0:
                break;
            case 1:
                // Both animated states load the same GIF, decoded at 500 by 40 pixels.
                RequestOptions options = new RequestOptions()
                        .override(500, 40);
                Glide.with(mcontext)
                        .asGif()
                        .load(R.mipmap.chatgpt_dialog_gif_talk)
                        .apply(options)
                        .into(ivGif);

                // State 1 shows both bottom bars and hides the hint, the reminder and the input
                // box.
                rlBottom.setVisibility(View.VISIBLE);
                rlBottom1.setVisibility(View.VISIBLE);
                rlUpdateReminder.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                etInput.setVisibility(View.GONE);
                break;
            case 2:
                RequestOptions options1 = new RequestOptions()
                        .override(500, 40);
                Glide.with(mcontext)
                        .asGif()
                        .load(R.mipmap.chatgpt_dialog_gif_talk)
                        .apply(options1)
                        .into(ivGif);

                // State 2 keeps the first bottom bar with a transparent background, hides the
                // second one and shows the hint text.
                rlBottom.setBackgroundColor(Color.TRANSPARENT);
                rlBottom1.setVisibility(View.GONE);
                rlUpdateReminder.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                etInput.setVisibility(View.GONE);
                break;
            case 3:
                // State 3 hides the animation and the hint and shows the reminder and the editable
                // box.
                ivGif.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                rlBottom.setBackgroundColor(Color.TRANSPARENT);
                rlBottom1.setVisibility(View.GONE);
                rlUpdateReminder.setVisibility(View.VISIBLE);
                etInput.setVisibility(View.VISIBLE);
                Log.d("识别结果===========", audioResult);
                if (!(audioResult.equals(""))) {
                    etInput.setText(audioResult);
                }
                break;
        }
    }

    /**
     * Callback for send; the text it receives is never empty.
     */
    public interface OnButtonClickListening {
        void buttonState(String audioText);
    }
}
