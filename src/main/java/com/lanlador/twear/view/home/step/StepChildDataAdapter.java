/*
 * List adapter for the detail rows built by StepChildDataActivity. The code passed in decides
 * whether each row's main text is a sleep duration or a step count.
 */
package com.lanlador.twear.view.home.step;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlador.twear.R;

import java.util.ArrayList;
import java.util.List;

public class StepChildDataAdapter extends BaseAdapter {

    private Context mContext;
    List<ChildDataBean> list = new ArrayList<>();

    /**
     * 2 means sleep rows; any other value means step rows.
     */
    private int code = 0; // 哪个界面

    public StepChildDataAdapter(Context context, List<ChildDataBean> list, int code) {
        this.mContext = context;
        this.list = list;
        this.code = code;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        // Inflates a row only when no recycled view is given, and caches its three child views in
        // the tag so reused rows skip findViewById.
        if (view == null) {
            view = View.inflate(mContext,R.layout.step_child_data_lv_item,null);
            viewHolder = new ViewHolder();
            viewHolder.tvSteps =  view.findViewById(R.id.tv_step_child_data_steps);
            viewHolder.tvTime = view.findViewById(R.id.tv_step_child_date_time);
            viewHolder.vLine = view.findViewById(R.id.v_child_data_line);
            view.setTag(viewHolder);
        }else{

            viewHolder = (ViewHolder) view.getTag();
        }
        if(code == 2){
            viewHolder.tvSteps.setText(list.get(i).getSleepTime());
        }else {
            // Step rows append the step unit string to the number.
            viewHolder.tvSteps.setText(list.get(i).getStep() + mContext.getString(R.string.hint_step_text));

        }
        viewHolder.tvTime.setText(list.get(i).getTime());

        // Hides the divider under the final row only. A reused view must have it set back to
        // visible.
        if(i == (list.size()-1)){
            viewHolder.vLine.setVisibility(View.GONE);
        }else{
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }

        return view;
    }



    class ViewHolder {
        TextView tvSteps;
        TextView tvTime;
        View vLine;

    }
}
