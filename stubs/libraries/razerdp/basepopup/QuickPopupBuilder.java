// Stand-in for razerdp BasePopup's QuickPopupBuilder (the version the code calls is not served by any
// registry): inflates the content layout into a PopupWindow, wires the configured clicks and shows it
// against an anchor view, below it or, when the config allows mirroring and there is no room, above it.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.Map;

public class QuickPopupBuilder {
    private final Context context;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();
    private PopupWindow popup;

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    public PopupWindow show(View anchor) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(config.backgroundColor));
        popup.setOutsideTouchable(true);
        for (Map.Entry<Integer, Pair<View.OnClickListener, Boolean>> e : config.clicks.entrySet()) {
            View v = content.findViewById(e.getKey());
            if (v == null) {
                continue;
            }
            final Pair<View.OnClickListener, Boolean> click = e.getValue();
            v.setOnClickListener(view -> {
                if (click.first != null) {
                    click.first.onClick(view);
                }
                if (click.second) {
                    popup.dismiss();
                }
            });
        }
        if (config.showAnimation != null) {
            content.startAnimation(config.showAnimation);
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = 0;
        if ((config.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        }
        int y = 0;
        if (config.autoMirror) {
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            if (at[1] + anchor.getHeight() + content.getMeasuredHeight() > frame.bottom && at[1] - content.getMeasuredHeight() >= frame.top) {
                y = -(anchor.getHeight() + content.getMeasuredHeight());
            }
        }
        popup.showAsDropDown(anchor, x, y);
        return popup;
    }
}
