/*
 * Shows a starting weight and a target weight on two rulers with matching labels, and saves both
 * to shared preferences only when the confirm button is pressed. initData reads the stored values,
 * using 60.0 when none is stored, and places both rulers and labels on them. The change listeners
 * then keep the two float fields in step with what the rulers show. The confirm handler writes
 * those fields back under the same keys and closes the screen; closing any other way leaves the
 * stored values as they were.
 */
package com.lanlador.twear.view.home.weight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.custom.HorizontalNumberPicker;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetTargetWeightActivity extends BaseActionActivity {
    @BindView(R.id.tv_home_wmi_initial)
    TextView tvInitWeight;
    @BindView(R.id.tv_home_wmi_target)
    TextView tvTargetWeight;
    @BindView(R.id.hnp_wmi_initial_ruler)
    HorizontalNumberPicker rulerInit;
    @BindView(R.id.hnp_wmi_target_ruler)
    HorizontalNumberPicker rulerTarget;

    /**
     * Current selection for each ruler: set by initData, overwritten by the change listeners and
     * read only by the confirm handler.
     */
    private float initWeight;
    private float targetWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_target_weight);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Registration lets the @Subscribe methods below receive posted EventMessage objects.
        registerEventBus();

        setTitleBar(getString(R.string.hint_menu_target));
        // initData touches the views bound in initView, so those bindings must already exist when
        // this runs.
        initData();
    }

    private void initData() {
        // The 60.0f default makes the call return a float when nothing is stored. The confirm
        // handler writes these keys back as floats, so the cast holds for values saved by this
        // screen.
        initWeight = (float) SPUtil.get(mContext, "weight_init_value", 60.0f);
        targetWeight = (float) SPUtil.get(mContext, "weight_target_value", 60.0f);

        // Concatenating with "" uses Java's float text form, so a stored 60 shows as "60.0".
        tvInitWeight.setText("" + initWeight);
        // Both rulers get the same 20, 150 and 0.1f arguments; change them together so the two
        // pickers stay comparable.
        rulerInit.setValue(initWeight, 20, 150, 0.1f);

        tvTargetWeight.setText("" + targetWeight);
        rulerTarget.setValue(targetWeight, 20, 150, 0.1f);
    }

    @Override
    protected void initListener() {
        rulerInit.setOnValueChangeListener(new HorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The field and the label are updated together, so the value saved on confirm is
                // always the one on screen.
                initWeight = value;
                tvInitWeight.setText("" + value);
            }
        });

        rulerTarget.setOnValueChangeListener(new HorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                targetWeight = value;
                tvTargetWeight.setText("" + value);
            }
        });
    }

    @OnClick(R.id.tv_wmi_target_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wmi_target_sure:
                // Both values are written even if only one ruler moved, and both writes happen
                // before finish closes the screen.
                SPUtil.put(mContext, "weight_init_value", initWeight);
                SPUtil.put(mContext, "weight_target_value", targetWeight);
                finish();
                break;
        }
    }

    /**
     * 在ui线程执行，不能做耗时操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {

    }

    /**
     * 在后台线程执行，可以做耗时操作
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {

    }
}
