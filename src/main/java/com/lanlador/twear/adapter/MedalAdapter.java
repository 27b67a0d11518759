/*
 * Grid adapter over a MedalModel list. Each cell shows a medal image chosen by group, order,
 * completion state and the isCn flag, together with the medal's name. Tapping a cell passes those
 * fields and the day to medalItemListener. Cells are reused through convertView: a ViewHolder is
 * built and tagged only when a view is first inflated, and every call rebinds the icon, name and
 * click handler for the current position.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.MedalModel;
import com.lanlador.twear.common.Utils;

import java.util.List;

public class MedalAdapter extends BaseAdapter {

    private List<MedalModel> menuList;
    Context context;
    private boolean isCn;
    /**
     * Must be set before any cell is tapped, because the click handler calls it without a null
     * check.
     */
    private medalItemListener medalItemListener;

    public void setOnItemClickListener(medalItemListener medalItemListener) {
        this.medalItemListener = medalItemListener;
    }

    public MedalAdapter(List<MedalModel> menuList, Context context, boolean isCn) {
        this.menuList = menuList;
        this.context = context;
        this.isCn = isCn;

    }


    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the grid shows the new data only
     * after the caller triggers a refresh.
     */
    public void setData(List<MedalModel> menuList) {
        this.menuList = menuList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MedalModel pageModel = menuList.get(position);
        // Inflation and child lookups happen only for a new view, and a recycled view reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_medal_menu, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rlHomeItem = (RelativeLayout) convertView.findViewById(R.id.rl_setting_item);
            convertView.setTag(viewHolder);
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            // Rebound on every call because a recycled cell may have shown another position. The
            // handler reads menuList when clicked, so it uses whichever list is current at that
            // time.
            viewHolder.rlHomeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    medalItemListener.item(menuList.get(position).getWhichGroup(), menuList.get(position).getOrder(), menuList.get(position).getIsComplete(), menuList.get(position).getDay());
                }
            });
            // Utils.getMedalItemImage chooses the drawable from group, order, completion state and
            // isCn. For example, the same group and order can give a different image once the
            // medal is complete.
            viewHolder.ivIcon.setImageResource(Utils.getMedalItemImage(menuList.get(position).getWhichGroup(), menuList.get(position).getOrder(), menuList.get(position).getIsComplete(), isCn));
            viewHolder.tvName.setText(context.getString(Utils.getMedalItemName(menuList.get(position).getWhichGroup(), menuList.get(position).getOrder())));

        return convertView;
    }



    /**
     * The constructor ignores its view, and getView fills the fields directly.
     */
    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        RelativeLayout rlHomeItem;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
        }
    }

    /**
     * Receives the tapped medal's group, order, completion flag and day.
     */
    public interface medalItemListener {
        void item(int whichGroup, int order, boolean isFinish, String day);

    }
}
