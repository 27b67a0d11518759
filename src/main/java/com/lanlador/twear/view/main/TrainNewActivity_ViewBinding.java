/*
 * Binds a TrainNewActivity to the views in its layout. The constructor looks up each view by id
 * under a root view and stores it in the activity's fields. For five clickable views it also keeps
 * its own reference and installs a debounced listener that forwards the click to the activity's
 * onViewClicked. unbind reverses this once: it nulls the activity's fields, then detaches and
 * drops those five listeners, so the views stop holding the activity through them.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;

public class TrainNewActivity_ViewBinding implements Unbinder {
    private TrainNewActivity target;

    /**
     * The five views that get click listeners are kept here only so unbind can remove those
     * listeners, because the matching activity fields are nulled first.
     */
    private View viewSource;
    private View viewSource2;
    private View viewSource3;
    private View viewSource4;
    private View viewSource5;

    public TrainNewActivity_ViewBinding(TrainNewActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public TrainNewActivity_ViewBinding(final TrainNewActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class; the quoted string names the field in that error.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
        viewSource = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onViewClicked'");
        target.tbShare = Utils.castView(viewSource, R.id.tb_share, "field 'tbShare'", ImageView.class);
        // The anonymous listener captures target, which is why unbind must remove it; debouncing
        // suppresses rapid repeated clicks so one tap is not handled twice.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);

        // hrTime, hrLeft, hrRight, tbShare and ivSync all share one handler, so onViewClicked must
        // tell them apart by the view it receives.
        viewSource2 = Utils.findRequiredView(source, R.id.hr_time, "field 'hrTime' and method 'onViewClicked'");
        target.hrTime = Utils.castView(viewSource2, R.id.hr_time, "field 'hrTime'", TextView.class);
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewSource3 = Utils.findRequiredView(source, R.id.hr_left, "field 'hrLeft' and method 'onViewClicked'");
        target.hrLeft = Utils.castView(viewSource3, R.id.hr_left, "field 'hrLeft'", ImageView.class);
        viewSource3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewSource4 = Utils.findRequiredView(source, R.id.hr_right, "field 'hrRight' and method 'onViewClicked'");
        target.hrRight = Utils.castView(viewSource4, R.id.hr_right, "field 'hrRight'", ImageView.class);
        viewSource4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewSource5 = Utils.findRequiredView(source, R.id.iv_sync, "field 'ivSync' and method 'onViewClicked'");
        target.ivSync = Utils.castView(viewSource5,R.id.iv_sync,"field 'ivSync'", ImageView.class);
        viewSource5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The chart, range labels, list and hint are bound without listeners, so unbind only has
        // to null them.
        target.trainBar = Utils.findRequiredViewAsType(source, R.id.train_bar, "field 'trainBar'", BarChart.class);
        target.trainStart = Utils.findRequiredViewAsType(source, R.id.train_start, "field 'trainStart'", TextView.class);
        target.trainEnd = Utils.findRequiredViewAsType(source, R.id.train_end, "field 'trainEnd'", TextView.class);
        target.rvTrain = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'rvTrain'", RecyclerView.class);
        target.trainBarSelectHint = Utils.findRequiredViewAsType(source,R.id.train_bar_select_hint, "field 'trainBarSelectHint'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainNewActivity target = this.target;
        // Clearing this.target before anything else makes a second call fail here rather than
        // dereference listener fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tbShare = null;
        target.rlTab = null;
        target.hrTime = null;
        target.hrLeft = null;
        target.hrRight = null;
        target.ivSync = null;

        target.trainBar = null;
        target.trainStart = null;
        target.trainEnd = null;
        target.rvTrain = null;
        target.trainBarSelectHint = null;

        // Detaching each listener removes the view's path back to the activity through the
        // captured target.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
        viewSource3.setOnClickListener(null);
        viewSource3 = null;
        viewSource4.setOnClickListener(null);
        viewSource4 = null;
        viewSource5.setOnClickListener(null);
        viewSource5 = null;
    }
}
