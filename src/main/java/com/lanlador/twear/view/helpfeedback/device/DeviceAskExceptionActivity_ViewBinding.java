/*
 * Connects DeviceAskExceptionActivity to its views. The constructor looks up the eight page
 * layouts and stores them in the activity's fields, then routes share-button clicks to the
 * activity's onClick. unbind reverses this. The binding keeps the activity and the button so that
 * unbind can clear both, and unbind may run only once.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class DeviceAskExceptionActivity_ViewBinding implements Unbinder {
    private DeviceAskExceptionActivity target;

    /**
     * Kept so that unbind can detach the click listener from the share button.
     */
    private View view2131298808;

    public DeviceAskExceptionActivity_ViewBinding(DeviceAskExceptionActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceAskExceptionActivity_ViewBinding(final DeviceAskExceptionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
        // LinearLayout; the quoted text names the field in that error.
        target.askPage1 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask1, "field 'askPage1'", LinearLayout.class);
        target.askPage2 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask2, "field 'askPage2'", LinearLayout.class);
        target.askPage3 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask3, "field 'askPage3'", LinearLayout.class);
        target.askPage4 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask4, "field 'askPage4'", LinearLayout.class);
        target.askPage5 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask5, "field 'askPage5'", LinearLayout.class);
        target.askPage6 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask6, "field 'askPage6'", LinearLayout.class);
        target.askPage7 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask7, "field 'askPage7'", LinearLayout.class);
        target.askPage8 = Utils.findRequiredViewAsType(source, R.id.ll_help_device_page_ask8, "field 'askPage8'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
        view2131298808 = view;
        // The debouncing listener ignores repeat taps that arrive before clicks are re-enabled on
        // the main thread, which keeps a quick double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAskExceptionActivity target = this.target;
        // A second unbind fails here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.askPage1 = null;
        target.askPage2 = null;
        target.askPage3 = null;
        target.askPage4 = null;
        target.askPage5 = null;
        target.askPage6 = null;
        target.askPage7 = null;
        target.askPage8 = null;

        // Clearing the listener drops the anonymous class's reference to the activity, so the
        // button no longer holds it.
        view2131298808.setOnClickListener(null);
        view2131298808 = null;
    }
}
