/*
 * Shows a header with three filters (all, high and low), each a label with an underline bar, and
 * highlights the one that was tapped. initVariables starts with the all filter highlighted. Each
 * click colours the chosen label and bar and resets the other two, and clicks change only these
 * colours.
 */
package com.lanlador.twear.view.cholesterol;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

public class CholesterolAllDataActivity extends BaseActionActivity {

    @BindView(R.id.tv_cholesterol_all_data)
    TextView tvAllData;
    @BindView(R.id.tv_cholesterol_all_data_line)
    TextView tvAllDataLine;
    @BindView(R.id.tv_cholesterol_data_high)
    TextView tvHighData;
    @BindView(R.id.tv_cholesterol_data_high_line)
    TextView tvHighDataLine;
    @BindView(R.id.tv_cholesterol_data_low)
    TextView tvLowData;
    @BindView(R.id.tv_cholesterol_data_low_line)
    TextView tvLowDataLine;

    /**
     * Label colours: selectColor for the chosen filter, unSelectColor for the other two.
     */
    private int selectColor = Color.parseColor("#CC1300");
    private int unSelectColor = Color.parseColor("#000000");
    /**
     * Bar colours: selectColorLine for the chosen filter, unSelectColorLine for the other two.
     */
    private int selectColorLine = Color.parseColor("#CC1300");
    private int unSelectColorLine = Color.parseColor("#ffffff");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cholesterol_all_data);
        ButterKnife.bind(this);
        setTitleBar("所有数据");
    }

    @Override
    protected void initVariables() {
        // Only the all filter is coloured at start; the other labels and bars keep their layout
        // colours until the first click.
        tvAllData.setTextColor(selectColor);
        tvAllDataLine.setBackgroundColor(selectColorLine);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({ R.id.ll_cholesterol_all_data, R.id.ll_cholesterol_data_high, R.id.ll_cholesterol_data_low})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cholesterol_all_data:
                selectColor(tvAllData, tvHighData, tvLowData);
                showLine(tvAllDataLine, tvHighDataLine, tvLowDataLine);

                break;
            case R.id.ll_cholesterol_data_high:
                selectColor(tvHighData, tvAllData, tvLowData);
                showLine(tvHighDataLine, tvAllDataLine, tvLowDataLine);

                break;
            case R.id.ll_cholesterol_data_low:
                selectColor(tvLowData, tvHighData, tvAllData);
                showLine(tvLowDataLine, tvHighDataLine, tvAllDataLine);
                break;

        }

    }

    /**
     * The first argument is the selected label, so callers pass the chosen one first and the other
     * two in either order.
     */
    private void selectColor(TextView s1, TextView s2, TextView s3) {
        s1.setTextColor(selectColor);
        s2.setTextColor(unSelectColor);
        s3.setTextColor(unSelectColor);
    }

    /**
     * Same order rule as selectColor: the first bar gets the highlight and the other two are
     * cleared.
     */
    private void showLine(TextView s1, TextView s2, TextView s3) {
        s1.setBackgroundColor(selectColorLine);
        s2.setBackgroundColor(unSelectColorLine);
        s3.setBackgroundColor(unSelectColorLine);
    }
}
