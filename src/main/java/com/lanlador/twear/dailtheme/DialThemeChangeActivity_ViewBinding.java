/*
 * Connects DialThemeChangeActivity's view fields and click handler to a view tree. The constructor
 * looks up each view by id from the given root, casts it to the field's type and assigns it. It
 * also gives the two theme rows and the confirm view listeners that forward to target.onClick. The
 * three clickable views are kept in fields so unbind can detach their listeners after clearing
 * every target field, and unbind may run only once per instance.
 */
package com.lanlador.twear.dailtheme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;

public class DialThemeChangeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private DialThemeChangeActivity target;

    /**
     * These three hold the confirm (tb_share), white-row and dark-row views respectively, only so
     * that unbind can remove their click listeners.
     */
    private View view2131298808;
    private View view2131297743;
    private View view2131297430;

    public DialThemeChangeActivity_ViewBinding(DialThemeChangeActivity target) {
        // Uses the activity window's decor view as the lookup root, so the layout must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public DialThemeChangeActivity_ViewBinding(final DialThemeChangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_dail_theme_parent, "field 'llParent'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_dial_theme_title, "field 'llTitle'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_tab, "field 'rlTitle'", RelativeLayout.class);

        // For clickable views, the lookup and the cast are separate steps so that the same View
        // can be stored and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_dark_theme, "field 'llDarkTheme' and method 'onClick'");
        target.llDarkTheme = Utils.castView(view, R.id.ll_dark_theme, "field 'llDarkTheme'", LinearLayout.class);
        view2131297430 = view;
        // The debouncing listener filters rapid repeat clicks before doClick forwards the view,
        // whose id onClick then switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_white_theme, "field 'llWhiteTheme' and method 'onClick'");
        target.llWhiteTheme = Utils.castView(view, R.id.ll_white_theme, "field 'llWhiteTheme'", LinearLayout.class);
        view2131297743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tb_share, "field 'ivConfirm' and method 'onClick'");
        target.ivConfirm = Utils.castView(view, R.id.tb_share, "field 'ivConfirm'", ImageView.class);
        view2131298808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tvTitle'", MarqueeTextView.class);
        target.ivDarkSelect = Utils.findRequiredViewAsType(source, R.id.iv_dail_theme_dark_selected, "field 'ivDarkSelect'", ImageView.class);
        target.ivWhiteSelect = Utils.findRequiredViewAsType(source, R.id.iv_dail_theme_white_selected, "field 'ivWhiteSelect'", ImageView.class);
        target.tvDarkText = Utils.findRequiredViewAsType(source, R.id.tv_dail_theme_dark_text, "field 'tvDarkText'", TextView.class);
        target.tvWhiteText = Utils.findRequiredViewAsType(source, R.id.tv_dail_theme_white_text, "field 'tvWhiteText'", TextView.class);
    }

    @Override
    public void unbind() {
        DialThemeChangeActivity target = this.target;
        // Calling unbind twice throws here instead of failing on the already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.llParent = null;
        target.llTitle = null;
        target.rlTitle = null;
        target.llDarkTheme = null;
        target.llWhiteTheme = null;
        target.ivConfirm = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivDarkSelect = null;
        target.ivWhiteSelect = null;
        target.tvDarkText = null;
        target.tvWhiteText = null;

        // Removing the listeners breaks their link back to target, and then the stored views are
        // released.
        view2131297430.setOnClickListener(null);
        view2131297430 = null;
        view2131298808.setOnClickListener(null);
        view2131298808 = null;
        view2131297743.setOnClickListener(null);
        view2131297743 = null;
    }
}
