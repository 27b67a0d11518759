/*
 * Binds a UserActivity layout to its fields through Butter Knife helpers and sends clicks on the
 * back button, six profile items and the icon-setting view to the activity's single onClick. The
 * constructor looks every id up under the given source, by default the window's decor view, so it
 * must run once the layout is in place. unbind nulls the twelve fields and detaches the eight
 * listeners, and may run only once.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.UserItems;

public class UserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its null value makes a second unbind throw.
     */
    private UserActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener, which refers to target.
     */
    private View tbBackView;
    private View hiNameView;
    private View hiSexView;
    private View hiBirthdayView;
    private View hiAgeView;
    private View hiHeightView;
    private View hiWeightView;
    private View iconSettingView;

    public UserActivity_ViewBinding(UserActivity target) {
        // Uses the decor view as the search root, covering the whole content of the window.
        this(target, target.getWindow().getDecorView());
    }

    public UserActivity_ViewBinding(final UserActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onClick'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        tbBackView = view;
        // Clicks that follow too quickly are dropped; all eight listeners hand the clicked view to
        // onClick, so it receives which view fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
        // rlTab is cast to LinearLayout and ivUserSetting to RelativeLayout, so binding fails here
        // if the layout declares other types for these ids.
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
        target.ivUserSetting = Utils.findRequiredViewAsType(source, R.id.iv_user_setting, "field 'ivUserSetting'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.hi_name, "field 'hiName' and method 'onClick'");
        target.hiName = Utils.castView(view, R.id.hi_name, "field 'hiName'", UserItems.class);
        hiNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_sex, "field 'hiSex' and method 'onClick'");
        target.hiSex = Utils.castView(view, R.id.hi_sex, "field 'hiSex'", UserItems.class);
        hiSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_birthday, "field 'hiBirthday' and method 'onClick'");
        target.hiBirthday = Utils.castView(view, R.id.hi_birthday, "field 'hiBirthday'", UserItems.class);
        hiBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_age, "field 'hiAge' and method 'onClick'");
        target.hiAge = Utils.castView(view, R.id.hi_age, "field 'hiAge'", UserItems.class);
        hiAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_height, "field 'hiHeight' and method 'onClick'");
        target.hiHeight = Utils.castView(view, R.id.hi_height, "field 'hiHeight'", UserItems.class);
        hiHeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_weight, "field 'hiWeight' and method 'onClick'");
        target.hiWeight = Utils.castView(view, R.id.hi_weight, "field 'hiWeight'", UserItems.class);
        hiWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        // Bound for its click only: no field receives this view, so unbind only has to remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_user_icon_setting, "method 'onClick'");
        iconSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        // Reading target into a local first lets the fields be cleared after this.target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.rlTab = null;
        target.ivUserIcon = null;
        target.ivUserSetting = null;
        target.hiName = null;
        target.hiSex = null;
        target.hiBirthday = null;
        target.hiAge = null;
        target.hiHeight = null;
        target.hiWeight = null;
        target.tbMenu = null;

        // Listeners are removed before each stored view is dropped, so no view keeps a path back
        // to the activity.
        tbBackView.setOnClickListener(null);
        tbBackView = null;
        hiNameView.setOnClickListener(null);
        hiNameView = null;
        hiSexView.setOnClickListener(null);
        hiSexView = null;
        hiBirthdayView.setOnClickListener(null);
        hiBirthdayView = null;
        hiAgeView.setOnClickListener(null);
        hiAgeView = null;
        hiHeightView.setOnClickListener(null);
        hiHeightView = null;
        hiWeightView.setOnClickListener(null);
        hiWeightView = null;
        iconSettingView.setOnClickListener(null);
        iconSettingView = null;
    }
}
