/*
 * A dialog for picking the weekdays an alarm repeats on, held in cycle as a seven-bit mask from
 * Monday (0x01) to Sunday (0x40). The constructor stores the starting mask. onCreate inflates the
 * layout, binds views through ButterKnife and calls setStatus to paint the day buttons from the
 * mask. Each day row toggles its button, then getCycle rebuilds the mask from all the buttons and
 * setStatus repaints, so the repeat button stays selected exactly when no day is set. OK passes
 * the rebuilt mask to the listener and closes the dialog.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimeDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    String title;
    private AlarmTimeDialogListener dialogListener;
    @BindView(R.id.ll_repeat)
    LinearLayout llRepeat;
    @BindView(R.id.ll_mon)
    LinearLayout llMon;
    @BindView(R.id.ll_tue)
    LinearLayout llTue;
    @BindView(R.id.ll_wed)
    LinearLayout llWed;
    @BindView(R.id.ll_thu)
    LinearLayout llThu;
    @BindView(R.id.ll_fri)
    LinearLayout llFri;
    @BindView(R.id.ll_sat)
    LinearLayout llSat;
    @BindView(R.id.ll_sun)
    LinearLayout llSun;
    @BindView(R.id.ib_repeat)
    Button ibRepeat;
    @BindView(R.id.ib_mon)
    Button ibMon;
    @BindView(R.id.ib_tue)
    Button ibTue;
    @BindView(R.id.ib_wed)
    Button ibWed;
    @BindView(R.id.ib_thur)
    Button ibThur;
    @BindView(R.id.ib_fri)
    Button ibFri;
    @BindView(R.id.ib_sat)
    Button ibSat;
    @BindView(R.id.ib_sun)
    Button ibSun;
    @BindView(R.id.tv_mon)
    TextView tvMon;
    @BindView(R.id.tv_tue)
    TextView tvTue;
    @BindView(R.id.tv_wed)
    TextView tvWed;
    @BindView(R.id.tv_thur)
    TextView tvThur;
    @BindView(R.id.tv_fri)
    TextView tvFri;
    @BindView(R.id.tv_sat)
    TextView tvSat;
    @BindView(R.id.tv_sun)
    TextView tvSun;
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Mask of selected days, bit 0 for Monday up to bit 6 for Sunday; getCycle rewrites it from
     * the button states after every day toggle.
     */
    private int cycle;

    /**
     * Only this constructor fills title, listener, context and cycle, and init reads all four.
     */
    public AlarmTimeDialog(Context context, String title, int cycle, AlarmTimeDialogListener dialogListener) {
        super(context);
        this.title = title;
        this.dialogListener = dialogListener;
        this.context = context;
        this.cycle = cycle;

    }

    public AlarmTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlarmTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.alarm_dialog_time_select);
        // Must follow setContentView so the bound ids exist in the inflated layout; the binding
        // also routes clicks on the eight rows to onClick.
        ButterKnife.bind(this);
        TextView ok = (TextView) findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mask is rebuilt from the buttons here rather than read from the field, so
                // the listener gets exactly what is on screen.
                dialogListener.getCycle(getCycle());
                cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        dialog_title.setText(title);
        // The labels are assigned by index 0 to 6 onto Monday through Sunday, so weeks needs at
        // least seven entries in that order or get throws.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, context);
        setStatus();
        tvMon.setText(weeks.get(0));
        tvTue.setText(weeks.get(1));
        tvWed.setText(weeks.get(2));
        tvThur.setText(weeks.get(3));
        tvFri.setText(weeks.get(4));
        tvSat.setText(weeks.get(5));
        tvSun.setText(weeks.get(6));
    }


    /**
     * Example: cycle 0x41 (65) selects Monday and Sunday and deselects repeat; only a mask of 0
     * selects repeat.
     */
    private void setStatus() {
        ibSun.setSelected((cycle & 0x40) == 0x40);
        ibMon.setSelected((cycle & 0x01) == 0x01);
        ibTue.setSelected((cycle & 0x02) == 0x02);
        ibWed.setSelected((cycle & 0x04) == 0x04);
        ibThur.setSelected((cycle & 0x08) == 0x08);
        ibFri.setSelected((cycle & 0x10) == 0x10);
        ibSat.setSelected((cycle & 0x20) == 0x20);
        ibRepeat.setSelected(cycle == 0x00);
    }

    /**
     * The bits are distinct, so adding them equals OR-ing them: Tuesday and Friday give 0x02 +
     * 0x10 = 18. The repeat button is not read, and the field is overwritten as a side effect.
     */
    private int getCycle() {
        int sunInt = ibSun.isSelected() ? 0x40 : 0;
        int satInt = ibSat.isSelected() ? 0x20 : 0;
        int friInt = ibFri.isSelected() ? 0x10 : 0;
        int thuInt = ibThur.isSelected() ? 0x08 : 0;
        int wedInt = ibWed.isSelected() ? 0x04 : 0;
        int tueInt = ibTue.isSelected() ? 0x02 : 0;
        int monInt = ibMon.isSelected() ? 0x01 : 0;
        cycle = sunInt + satInt + friInt + thuInt + wedInt + tueInt + monInt;
        Log.e("nnd", "cycle=" + cycle);
        return cycle;
    }

    @OnClick({R.id.ll_repeat, R.id.ll_mon, R.id.ll_tue, R.id.ll_wed, R.id.ll_thu, R.id.ll_fri, R.id.ll_sat, R.id.ll_sun})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_repeat:
                // Clears every day when any is set; with the mask already 0 the click changes
                // nothing, so repeat cannot be deselected directly.
                if (cycle != 0) {
                    cycle = 0;
                    setStatus();
                }
                break;
            case R.id.ll_mon:
                // getCycle must run before setStatus so the repeat button reflects the new mask;
                // deselecting the last day brings the mask to 0 and reselects repeat.
                ibMon.setSelected(!ibMon.isSelected());
                getCycle();
                setStatus();

                break;
            case R.id.ll_tue:
                ibTue.setSelected(!ibTue.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_wed:
                ibWed.setSelected(!ibWed.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_thu:
                ibThur.setSelected(!ibThur.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_fri:
                ibFri.setSelected(!ibFri.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_sat:
                ibSat.setSelected(!ibSat.isSelected());
                getCycle();
                setStatus();
                break;
            case R.id.ll_sun:
                ibSun.setSelected(!ibSun.isSelected());
                getCycle();
                setStatus();
                break;

        }
    }

    /**
     * Receives the weekday mask when OK is pressed.
     */
    public interface AlarmTimeDialogListener {
        void getCycle(int cycle);
    }
}
