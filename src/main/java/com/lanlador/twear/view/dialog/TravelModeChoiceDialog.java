/*
 * Offers walk, ride and drive choices plus cancel. Tapping a mode passes a numeric code to the
 * ChoiceDialogListener and closes the dialog, while cancel only closes it. init sets the layout
 * and then binds the views and click handling through ButterKnife, which routes all four views to
 * onClick.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;

public class TravelModeChoiceDialog extends BaseDialog {
    @BindView(R.id.rl_walk)
    RelativeLayout rlWalk;
    @BindView(R.id.rl_ride)
    RelativeLayout rlRide;
    @BindView(R.id.rl_drive)
    RelativeLayout rlDrive;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private ChoiceDialogListener choiceDialogListener;

    private Context context;

    public TravelModeChoiceDialog(Context context,ChoiceDialogListener dialogListener) {
        super(context);
        this.context=context;
        this.choiceDialogListener=dialogListener;
    }

    public TravelModeChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_travel_mode_choice);
        // Binding must come after setContentView because the lookup searches the window's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_walk, R.id.rl_ride, R.id.rl_drive, R.id.tv_cancel})
    public void onClick(View view) {
        // Codes do not follow row order: walk sends 1, ride sends 2 and drive sends 0, so a
        // listener must map them by value.
        switch (view.getId()) {
            case R.id.rl_walk:
                choiceDialogListener.choice(1);
                cancel();
                break;
            case R.id.rl_ride:
                choiceDialogListener.choice(2);
                cancel();
                break;
            case R.id.rl_drive:
                choiceDialogListener.choice(0);
                cancel();
                break;
            // Closes without calling the listener.
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }

    /**
     * Receives 0, 1 or 2, as set in onClick.
     */
    public interface ChoiceDialogListener{
        void choice(int choice);
    }
}
