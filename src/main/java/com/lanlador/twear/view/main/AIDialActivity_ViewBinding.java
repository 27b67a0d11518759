/*
 * Binds an AIDialActivity layout to the activity's fields through Butter Knife helpers and routes
 * clicks on the share button and the three history rows to onViewClicked. The constructor looks
 * every id up under the source view, so it must run after the layout is set. unbind clears the
 * fields and those four listeners, and may run only once.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.HomeGridView;

public class AIDialActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    private AIDialActivity target;

    /**
     * The four clickable views are kept so unbind can detach listeners that hold a reference to
     * target.
     */
    private View tbShareView;
    private View historyNumber1View;
    private View historyNumber2View;
    private View historyNumber3View;

    public AIDialActivity_ViewBinding(AIDialActivity target) {
        // Searches from the window's decor view, so the ids can sit anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public AIDialActivity_ViewBinding(final AIDialActivity target, View source) {
        this.target = target;

        // Finds and casts in one step. The quoted text only names the field in Butter Knife's
        // error when the view is missing or of another type.
        target.gvMenu = Utils.findRequiredViewAsType(source, R.id.gv_home_ai_dial_menu, "field 'gvMenu'", HomeGridView.class);
        View view;
        // Lookup and cast are split so the same view can get both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tb_share, "field 'ivAbout' and method 'onViewClicked'");
        target.ivAbout = Utils.castView(view, R.id.tb_share, "field 'ivAbout'", ImageView.class);
        tbShareView = view;
        // The debouncing listener drops a click that follows too quickly, then passes the clicked
        // view on, so one handler serves all four views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_ai_dial, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_ai_dial_history_number1, "field 'llNumber1' and method 'onViewClicked'");
        target.llNumber1 = Utils.castView(view, R.id.ll_ai_dial_history_number1, "field 'llNumber1'", LinearLayout.class);
        historyNumber1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_ai_dial_history_number2, "field 'llNumber2' and method 'onViewClicked'");
        target.llNumber2 = Utils.castView(view, R.id.ll_ai_dial_history_number2, "field 'llNumber2'", LinearLayout.class);
        historyNumber2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_ai_dial_history_number3, "field 'llNumber3' and method 'onViewClicked'");
        target.llNumber3 = Utils.castView(view, R.id.ll_ai_dial_history_number3, "field 'llNumber3'", LinearLayout.class);
        historyNumber3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The images and texts are bound as fields only, without listeners.
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_ai_dial_history_image1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_ai_dial_history_image2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_ai_dial_history_image3, "field 'iv3'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_ai_dial_history_text1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_ai_dial_history_text2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_ai_dial_history_text3, "field 'tv3'", TextView.class);
    }

    @Override
    public void unbind() {
        AIDialActivity target = this.target;
        // A second call throws, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvMenu = null;
        target.ivAbout = null;
        target.scrollView = null;
        target.llNumber1 = null;
        target.llNumber2 = null;
        target.llNumber3 = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        // Removing each listener ends the anonymous class's hold on target before the stored view
        // is dropped.
        tbShareView.setOnClickListener(null);
        tbShareView = null;
        historyNumber1View.setOnClickListener(null);
        historyNumber1View = null;
        historyNumber2View.setOnClickListener(null);
        historyNumber2View = null;
        historyNumber3View.setOnClickListener(null);
        historyNumber3View = null;
    }
}
