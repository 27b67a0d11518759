// Stand-in for HiPermission's PermissionView (not served by any registry): a title, a message, a grid of permissions and a button.
package me.weyye.hipermission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public class PermissionView extends LinearLayout {

    private final TextView title;
    private final TextView msg;
    private final GridView grid;
    private final Button button;
    private int styleId;

    public PermissionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        setBackground(bg);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        msg = new TextView(context);
        msg.setPadding(0, pad / 2, 0, pad / 2);
        grid = new GridView(context);
        grid.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(android.R.string.ok);
        addView(title);
        addView(msg);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGridViewColum(int columns) {
        grid.setNumColumns(columns);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMsg(String text) {
        msg.setText(text);
    }

    public void setGridViewAdapter(ListAdapter adapter) {
        grid.setAdapter(adapter);
    }

    /**
     * The style is only stored here and nothing in this view reads it, whereas HiPermission's view
     * takes its colours from the given style.
     */
    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setBtnOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
