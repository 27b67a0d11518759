/*
 * Builds a toggle row from the item_private_mode layout and AlertBigItems attributes, then turns
 * taps into numeric codes for a single listener. Taps on the whole row report 1, on the on/off
 * image 2, and on the arrow 3, all through ClickListener.getClick. A tap never toggles the image;
 * the owner decides the new state and pushes it back with setAlertCheck. Only the AttributeSet
 * constructor inflates and wires the views.
 */
package com.lanlador.twear.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

public class PrivateModeItems extends RelativeLayout {

    /**
     * Read on every tap, so setListener must run before the first click reaches any of the three
     * handlers.
     */
    ClickListener clickListener;
    ImageView alertImg;

    public PrivateModeItems(Context context) {
        super(context);
    }

    public PrivateModeItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        View inflate = View.inflate(context, R.layout.item_private_mode, this);

        RelativeLayout rl_private_mode_item = inflate.findViewById(R.id.rl_private_mode_item);

        alertImg = inflate.findViewById(R.id.iv_menu_img);

        ImageView alertarrows = inflate.findViewById(R.id.iv_menu_arrow);

        TextView menuName = inflate.findViewById(R.id.tv_menu_name);

        TextView alertLine = inflate.findViewById(R.id.tv_menu_line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlertBigItems);

        // alertOn picks the starting on/off image; the divider shows unless alertLine is set to
        // false.
        boolean isOn = typedArray.getBoolean(R.styleable.AlertBigItems_alertOn, false);

        boolean showLine = typedArray.getBoolean(R.styleable.AlertBigItems_alertLine, true);

        String name = typedArray.getString(R.styleable.AlertBigItems_alertName);

        typedArray.getString(R.styleable.AlertBigItems_alertInfo);

        alertImg.setImageResource(isOn ? R.mipmap.ic_on : R.mipmap.ic_off);

        alertLine.setVisibility(showLine ? VISIBLE : GONE);

        menuName.setText(name);

        typedArray.recycle();

        // Code 1 belongs to the row container as a whole; the image and the arrow register their
        // own listeners and report 2 and 3.
        rl_private_mode_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.getClick(1);
            }
        });
        alertImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.getClick(2);
            }
        });
        alertarrows.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.getClick(3);
            }
        });
    }

    /**
     * Uses the same ic_on/ic_off pair as alertOn in init, so the row shows the same image for a
     * given state whether init or this method set it.
     */
    public void setAlertCheck(boolean check) {
        alertImg.setImageResource(check ? R.mipmap.ic_on : R.mipmap.ic_off);
    }

    public void setListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void getClick(int i);
    }
}
