/*
 * Shows one line of text: the string passed to the constructor is applied in onCreate, and setText
 * replaces it afterwards.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlador.twear.R;

public class TipsDialog extends LoadBaseDialog {

     private Context context;
     TextView tvText;
     private String displayText;

    public TipsDialog(Context context) {
        super(context);
        this.context=context;
    }

    public TipsDialog(Context context, String displayText) {
        super(context);
        this.context=context;
        this.displayText=displayText;
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * tvText is assigned in init during onCreate, so this must only be called once the dialog has
     * been created.
     */
    public void setText(String text){
        tvText.setText(text);
    }

    private void init(){
        setContentView(R.layout.dialog_tips);
        tvText = (TextView) findViewById(R.id.tv_text);
        // With the single-argument constructor displayText is null, which a TextView shows as
        // empty.
        tvText.setText(displayText);
    }
}
