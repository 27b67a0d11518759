/*
 * A dialog with an in-progress panel and a completion panel, both from dialog_card_sync. Callers
 * switch to the completion panel with setDisplayComplete. The two exit icons and the confirm text
 * all just cancel the dialog.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

public class CardSyncDialog extends BaseDialog {
    private RelativeLayout rlInSync;
    private RelativeLayout rlSyncComplete;
    private Context context;

    public CardSyncDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CardSyncDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Uses the panels found in init, so it only works after onCreate has run; before that both
     * fields are null.
     */
    public void setDisplayComplete() {
        rlInSync.setVisibility(View.GONE);
        rlSyncComplete.setVisibility(View.VISIBLE);
    }

    /**
     * Each of the three click targets only cancels; none of them reports which one closed the
     * dialog.
     */
    private void init() {
        setContentView(R.layout.dialog_card_sync);
        rlInSync = findViewById(R.id.rl_in_sync);
        rlSyncComplete = findViewById(R.id.rl_sync_complete);
        ImageView ivExit = findViewById(R.id.iv_exit);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ImageView ivCompleteExit = findViewById(R.id.iv_complete_exit);
        ivCompleteExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
