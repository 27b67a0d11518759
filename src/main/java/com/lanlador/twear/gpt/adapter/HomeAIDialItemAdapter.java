/*
 * Supplies rows of AI dial styles, each showing an image, a style label picked by the item's
 * number, and a selected mark. Taps report the row position to a single registered listener.
 */
package com.lanlador.twear.gpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.gpt.bean.HomeAIDialItemModel;

import java.util.List;

public class HomeAIDialItemAdapter extends BaseAdapter {
    /**
     * setListData only swaps this reference; rows change when the adapter is next notified.
     */
    private List<HomeAIDialItemModel> list;
    private AiDialItemListener mAiDialItemListener;
    private Context context;

    public HomeAIDialItemAdapter(List<HomeAIDialItemModel> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListData(List<HomeAIDialItemModel> list) {
        this.list = list;
    }
    public void setItemListener(AiDialItemListener aiDialItemListener){
        this.mAiDialItemListener = aiDialItemListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new layout and holder are made only when no convertView is given;
        // otherwise the holder is taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_ai_dial_item, null);
            holder.llMenu = (LinearLayout) convertView.findViewById(R.id.ll_ai_dial_item_menu);
            holder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rl_ai_dial_item_menu_top);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_ai_dial_image);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_ai_dial_select);
            holder.tvStyle = (TextView) convertView.findViewById(R.id.tv_ai_dial_style);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int whichItem = list.get(position).getWhichItem();

        // The click handler is re-attached on each bind so that the captured position matches the
        // row's current item. It calls the listener without a null check, so setItemListener must
        // run before any tap.
        holder.llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAiDialItemListener.item(position);
            }
        });

        holder.ivImage.setImageResource(list.get(position).getImageId());
        // whichItem values 1 to 10 map to ten style labels; any other value sets no text, leaving
        // a recycled row's previous label in place.
        switch (whichItem) {
            case 1:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style1));
                break;
            case 2:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style2));
                break;
            case 3:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style3));
                break;
            case 4:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style4));
                break;
            case 5:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style5));
                break;
            case 6:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style6));
                break;
            case 7:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style7));
                break;
            case 8:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style8));
                break;
            case 9:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style9));
                break;
            case 10:
                holder.tvStyle.setText(context.getString(R.string.hint_ai_dial_style10));
                break;
        }
        boolean select = list.get(position).isState();

        // Both branches set the icon and the background because a recycled row may still carry the
        // other state.
        if (select) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.rlTop.setBackgroundResource(R.drawable.home_ai_dial_style_green_line_bg);
        }else {
            holder.ivSelect.setVisibility(View.GONE);
            holder.rlTop.setBackground(null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivImage, ivSelect;
        TextView tvStyle;
        LinearLayout llMenu;
        RelativeLayout rlTop;
    }

    /**
     * Callback for row taps, receiving the tapped position.
     */
    public interface AiDialItemListener{
        public void item(int position);
    }
}
