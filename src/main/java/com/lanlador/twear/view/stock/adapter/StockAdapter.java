/*
 * Binds StockViewModel rows into stock_page_item_layout for the base adapter, filling the name,
 * jys, code, price and change texts and colouring the change fields by sign. Binding runs
 * onBindData, which records the colour scheme type and wires a delete tap that reports the row
 * position to the OnDeleteClickLister. It then calls setData, which calls setViewColor. The type
 * field is shared state: setViewColor reads whatever type the latest bind stored.
 */
package com.lanlador.twear.view.stock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.view.stock.bean.StockViewModel;

import java.util.List;

public class StockAdapter extends BaseRecyclerViewAdapter<StockViewModel> {

    /**
     * Used only to resolve colour resources in setViewColor.
     */
    private final Context context;
    private OnDeleteClickLister mDeleteClickListener;
    /**
     * Colour scheme from the latest onBindData: 0 and 1 select opposite red/green mappings, and
     * other values leave colours untouched.
     */
    private int type;


    /**
     * totalSize is forwarded to the base adapter together with the row layout.
     */
    public StockAdapter(Context context, List<StockViewModel> list, int totalSize) {
        super(context, list, R.layout.stock_page_item_layout, totalSize);
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final StockViewModel model, final int position, int type) {
        this.type = type;
        RelativeLayout delete = (RelativeLayout) holder.getView(R.id.ll_delete);
        // The tag is refreshed on every bind, so a recycled delete view reports its current
        // position rather than the one it was first bound to.
        delete.setTag(position);
        // The listener is attached once per view and reads the tag at click time, so no new
        // listener is created on each rebind.
        if (!delete.hasOnClickListeners()) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setOnDeleteClickListener, or after it is set to null, are
                    // ignored.
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }

        setData(holder, model, position);
    }

    private void setData(RecyclerViewHolder holder, StockViewModel model, int position) {

        TextView tv_stock_item_name = (TextView) holder.getView(R.id.tv_stock_item_name);
        TextView tv_stock_item_jys = (TextView) holder.getView(R.id.tv_stock_item_jys);
        TextView tv_stock_item_code = (TextView) holder.getView(R.id.tv_stock_item_code);
        TextView tv_stock_item_curPrice = (TextView) holder.getView(R.id.tv_stock_item_curPrice);
        TextView tv_stock_item_increaseAmount = (TextView) holder.getView(R.id.tv_stock_item_increaseAmount);
        TextView tv_stock_item_increasePercentage = (TextView) holder.getView(R.id.tv_stock_item_increasePercentage);
        ImageView iv_stock_item_increaseImg = (ImageView) holder.getView(R.id.iv_stock_item_increaseImg);

        String name = model.getName();
        String jys = model.getJys();
        String stockCode = model.getStockCode();
        String curPrice = model.getCurPrice();
        String increaseAmount = model.getIncreaseAmount();
        String increasePercentage = model.getIncreasePercentage();

        tv_stock_item_name.setText(name);
        tv_stock_item_jys.setText(jys);
        tv_stock_item_code.setText(stockCode);
        tv_stock_item_curPrice.setText(curPrice);
        tv_stock_item_increaseAmount.setText(increaseAmount);
        // Only the percentage gets a suffix, so "1.25" shows as "1.25%" and a null value shows as
        // "null%".
        tv_stock_item_increasePercentage.setText(increasePercentage + "%");

        setViewColor(tv_stock_item_increaseAmount, tv_stock_item_increasePercentage, iv_stock_item_increaseImg, increasePercentage, increaseAmount);
    }

    public void setViewColor(TextView tv_stock_item_increaseAmount, TextView tv_stock_item_increasePercentage, ImageView iv_stock_item_increaseImg, String increasePercentage, String increaseAmount) {
        // Any parse failure, such as null or non-numeric text, resets both values to 0 even if the
        // first one parsed, and the row is then coloured as zero change.
        float percentage = 0;
        float amount = 0;
        try {
            percentage = Float.valueOf(increasePercentage);
            amount = Float.valueOf(increaseAmount);
        } catch (Exception e) {
            e.printStackTrace();
            percentage = 0;
            amount = 0;
        }

        // With type 0 and percentage "-0.8", the green-down icon shows and the percentage turns
        // color_green. With type 1 the same input shows the red-down icon in dp_text_color. Any
        // other type skips both branches, so recycled views keep their earlier colours and icon.
        switch (type) {
            case 0:
                if (percentage > 0) {
                    iv_stock_item_increaseImg.setVisibility(View.VISIBLE);
                    iv_stock_item_increaseImg.setImageResource(R.mipmap.set_stock_market_red_up);
                    tv_stock_item_increasePercentage.setTextColor(context.getColor(R.color.dp_text_color));
                } else if (percentage < 0) {
                    iv_stock_item_increaseImg.setVisibility(View.VISIBLE);
                    iv_stock_item_increaseImg.setImageResource(R.mipmap.set_stock_market_green_down);
                    tv_stock_item_increasePercentage.setTextColor(context.getColor(R.color.color_green));
                } else {
                    iv_stock_item_increaseImg.setVisibility(View.GONE);
                    tv_stock_item_increasePercentage.setTextColor(context.getColor(R.color.dp_text_color));
                }

                // A zero amount is coloured with gains here, while a zero percentage hides the
                // icon.
                if (amount >= 0) {
                    tv_stock_item_increaseAmount.setTextColor(context.getColor(R.color.dp_text_color));
                } else {
                    tv_stock_item_increaseAmount.setTextColor(context.getColor(R.color.color_green));
                }
                break;
            case 1:
                if (percentage > 0) {
                    iv_stock_item_increaseImg.setVisibility(View.VISIBLE);
                    iv_stock_item_increaseImg.setImageResource(R.mipmap.set_stock_market_green_up);
                    tv_stock_item_increasePercentage.setTextColor(context.getColor(R.color.color_green));
                } else if (percentage < 0) {
                    iv_stock_item_increaseImg.setVisibility(View.VISIBLE);
                    iv_stock_item_increaseImg.setImageResource(R.mipmap.set_stock_market_red_down);
                    tv_stock_item_increasePercentage.setTextColor(context.getColor(R.color.dp_text_color));
                } else {
                    iv_stock_item_increaseImg.setVisibility(View.GONE);
                    tv_stock_item_increasePercentage.setTextColor(context.getColor(R.color.color_green));
                }

                // Mirror of case 0: a non-negative amount takes color_green.
                if (amount >= 0) {
                    tv_stock_item_increaseAmount.setTextColor(context.getColor(R.color.color_green));
                } else {
                    tv_stock_item_increaseAmount.setTextColor(context.getColor(R.color.dp_text_color));
                }
                break;
        }

    }

    /**
     * Both overrides only delegate to the base adapter.
     */
    @Override
    public void setList(List<StockViewModel> list, int totalSize) {
        super.setList(list, totalSize);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener mListener) {
        super.setOnItemClickListener(mListener);
    }

    /**
     * pos is the bound position stored in the delete view's tag.
     */
    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int pos);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }


}
