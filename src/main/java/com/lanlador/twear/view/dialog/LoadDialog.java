package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlador.twear.R;

/** Spinner with a prompt line, shown while the screen waits for the watch or a download. */
public class LoadDialog extends LoadBaseDialog {

    private TextView tvPrompt;
    private String prompt;

    public LoadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        tvPrompt.setText(prompt);
    }

    /** Can be called before or after show(). */
    public void setTvPrompt(String prompt) {
        this.prompt = prompt;
        if (tvPrompt != null) {
            tvPrompt.setText(prompt);
        }
    }
}
