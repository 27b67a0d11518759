/*
 * Lists language names for a picker and colors each name by whether it is the current or the
 * target language.
 */
package com.lanlador.twear.gpt.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.gpt.bean.LanguageListItem;

import java.util.List;

public class LanguageListAdapter extends BaseAdapter  {


    private List<LanguageListItem> list;
    /**
     * Compared with equals against each item's name to choose its text color.
     */
    private String currentValue , targetValue;


    public LanguageListAdapter(List<LanguageListItem> list , String currentValue,String targetValue) {
        this.list = list;
        this.currentValue = currentValue;
        this.targetValue = targetValue;
    }

    /**
     * 更新列表项目
     * @param list
     * @param currentValue
     * @param targetValue
     */
    public void updateItemName(List<LanguageListItem> list , String currentValue , String targetValue){
        // Only stores the new values; the rows redraw when the adapter is next notified.
        this.list = list;
        this.currentValue = currentValue;
        this.targetValue = targetValue;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageListViewHolder holder = null ;
        if (convertView == null) {
            holder = new LanguageListViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_gpt_select_language_list_item, parent, false);
            holder.tvName = convertView.findViewById(R.id.tv_language_name);
            convertView.setTag(holder);
        } else {
            holder = (LanguageListViewHolder) convertView.getTag();
        }

        holder.tvName.setText(list.get(position).getName());

        String name = list.get(position).getName();

        // The current name gets the highlight color and all others black. A name that also equals
        // targetValue is then overridden to grey, so the target always appears greyed out, even if
        // it is also current.
        if (name.equals(currentValue)){
            holder.tvName.setTextColor(Color.parseColor("#00993E"));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#000000"));
        }

        if (name.equals(targetValue)){
            holder.tvName.setTextColor(Color.parseColor("#CCCCCC"));
        }

        return convertView;
    }

    public class LanguageListViewHolder {
        TextView tvName;
    }
}
