/*
 * Binds a DialNewActivity's views and click handlers to a view tree, and later undoes that
 * binding. The constructor looks up each view by resource id in a source tree, casts it to its
 * declared type and stores it in the activity's matching field. For every clickable view it also
 * keeps the view in a private field and attaches a DebouncingOnClickListener that forwards to the
 * activity's onViewClicked(View), onClick(View) or no-argument onViewClicked(). unbind() nulls the
 * activity's view fields, detaches each listener and drops the stored views; it works once per
 * instance, because clearing target is its first step and its guard.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and release every
 * binding through a single unbind() call.
 */
public class DialNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind(), which uses null as
   * its "already cleared" marker and throws on a second call.
   */
  private DialNewActivity target;

  /**
   * The fields ending in ClickView exist only so unbind() can take the listeners off again; the
   * activity's own fields are nulled separately.
   */
  private View llRecommendClickView;
  private View llDefaultClickView;
  private View llCustomClickView;
  private View pvInstallClickView;
  private View llStyleClickView;
  private View llBackgroundClickView;
  private View llPositionClickView;
  private View llNewestClickView;
  private View llDataClickView;
  private View llSimplicityClickView;
  private View llCartoonClickView;
  private View llColorClickView;
  private View llBusinessAffairsClickView;
  private View llNewestMoreClickView;
  private View llDataMoreClickView;
  private View llSimplicityMoreClickView;
  private View llCartoonMoreClickView;
  private View llColorMoreClickView;
  private View llBusinessAffairsMoreClickView;
  /**
   * The back view has no field on the activity, so this is the only reference that lets unbind()
   * reach its listener.
   */
  private View tbBackClickView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set before
   * this runs; otherwise a required id is not found and the lookup throws IllegalStateException.
   */
  public DialNewActivity_ViewBinding(DialNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id used below must be present in source with a compatible type, or construction stops at
   * the first failing lookup with an exception naming the field.
   */
  public DialNewActivity_ViewBinding(final DialNewActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view between its lookup, the cast into the
    // activity field and the listener registration.
    View view;
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    // A clickable view is found first and then cast in a separate step, because the uncast View is
    // also needed as the listener holder; the description string names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run on the main thread, and that gate is shared across listeners, so two quick
    // taps on different rows call the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity's single onViewClicked(View) can
        // branch on its id; recommend, default, custom, install, style, background and position
        // all share this handler.
        target.onViewClicked(p0);
      }
    });
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom tab follows the same text, icon and clickable row pattern as the recommend and
    // default tabs above.
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.ivCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'ivCustom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_custom, "field 'llCustom' and method 'onViewClicked'");
    target.llCustom = Utils.castView(view, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    llCustomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The install progress view is itself clickable, unlike the plain lookups that follow, and
    // shares the same onViewClicked(View) handler as the tab rows.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups only assign fields and attach no listener, so only the activity's own code
    // changes what they show or how they respond.
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", RoundCornerImageView.class);
    target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
    target.svRecommendView = Utils.findRequiredViewAsType(source, R.id.sv_recommend_view, "field 'svRecommendView'", ScrollView.class);
    target.llCustomView = Utils.findRequiredViewAsType(source, R.id.ll_custom_view, "field 'llCustomView'", RelativeLayout.class);
    target.llDefaultView = Utils.findRequiredViewAsType(source, R.id.ll_default_view, "field 'llDefaultView'", LinearLayout.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.ivStyle = Utils.findRequiredViewAsType(source, R.id.iv_style, "field 'ivStyle'", ImageView.class);
    // Style, background and position each repeat the text, icon and clickable row pattern, and all
    // route to onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.ll_style, "field 'llStyle' and method 'onViewClicked'");
    target.llStyle = Utils.castView(view, R.id.ll_style, "field 'llStyle'", LinearLayout.class);
    llStyleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBackground = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tvBackground'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground' and method 'onViewClicked'");
    target.llBackground = Utils.castView(view, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
    llBackgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_position, "field 'llPosition' and method 'onViewClicked'");
    target.llPosition = Utils.castView(view, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    llPositionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid views are stored for the activity to fill; none of them gets a click listener here.
    target.gvStyle = Utils.findRequiredViewAsType(source, R.id.gv_style, "field 'gvStyle'", HomeGridView.class);
    target.gvPosition = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gvPosition'", HomeGridView.class);
    target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
    target.ivCombinationTimeCenter = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_center, "field 'ivCombinationTimeCenter'", ImageView.class);
    target.ivCombinationTimeBottom = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_bottom, "field 'ivCombinationTimeBottom'", ImageView.class);
    target.gvNewest = Utils.findRequiredViewAsType(source, R.id.gv_newest, "field 'gvNewest'", HomeGridView.class);
    target.gvData = Utils.findRequiredViewAsType(source, R.id.gv_data, "field 'gvData'", HomeGridView.class);
    target.gvSimplicity = Utils.findRequiredViewAsType(source, R.id.gv_simplicity, "field 'gvSimplicity'", HomeGridView.class);
    target.gvCartoon = Utils.findRequiredViewAsType(source, R.id.gv_cartoon, "field 'gvCartoon'", HomeGridView.class);
    target.gvColor = Utils.findRequiredViewAsType(source, R.id.gv_color, "field 'gvColor'", HomeGridView.class);
    target.gvBusinessAffairs = Utils.findRequiredViewAsType(source, R.id.gv_business_affairs, "field 'gvBusinessAffairs'", HomeGridView.class);
    target.gvDefault = Utils.findRequiredViewAsType(source, R.id.gv_default, "field 'gvDefault'", HomeGridView.class);
    // From here on the category rows and their "more" rows route to onClick(View) rather than
    // onViewClicked(View), so adding a row means choosing the matching handler in the activity as
    // well.
    view = Utils.findRequiredView(source, R.id.ll_newest, "field 'llNewest' and method 'onClick'");
    target.llNewest = Utils.castView(view, R.id.ll_newest, "field 'llNewest'", LinearLayout.class);
    llNewestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like llNewest, this row keeps its view for unbind() and forwards the clicked view so onClick
    // can tell the rows apart by id.
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onClick'");
    target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
    llDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simplicity, "field 'llSimplicity' and method 'onClick'");
    target.llSimplicity = Utils.castView(view, R.id.ll_simplicity, "field 'llSimplicity'", LinearLayout.class);
    llSimplicityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cartoon, "field 'llCartoon' and method 'onClick'");
    target.llCartoon = Utils.castView(view, R.id.ll_cartoon, "field 'llCartoon'", LinearLayout.class);
    llCartoonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_color, "field 'llColor' and method 'onClick'");
    target.llColor = Utils.castView(view, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    llColorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_affairs, "field 'llBusinessAffairs' and method 'onClick'");
    target.llBusinessAffairs = Utils.castView(view, R.id.ll_business_affairs, "field 'llBusinessAffairs'", LinearLayout.class);
    llBusinessAffairsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The "more" rows go to the same onClick(View) as the category rows, so that one method must
    // separate up to twelve ids.
    view = Utils.findRequiredView(source, R.id.ll_newest_more, "field 'llNewestMore' and method 'onClick'");
    target.llNewestMore = Utils.castView(view, R.id.ll_newest_more, "field 'llNewestMore'", LinearLayout.class);
    llNewestMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_more, "field 'llDataMore' and method 'onClick'");
    target.llDataMore = Utils.castView(view, R.id.ll_data_more, "field 'llDataMore'", LinearLayout.class);
    llDataMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simplicity_more, "field 'llSimplicityMore' and method 'onClick'");
    target.llSimplicityMore = Utils.castView(view, R.id.ll_simplicity_more, "field 'llSimplicityMore'", LinearLayout.class);
    llSimplicityMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cartoon_more, "field 'llCartoonMore' and method 'onClick'");
    target.llCartoonMore = Utils.castView(view, R.id.ll_cartoon_more, "field 'llCartoonMore'", LinearLayout.class);
    llCartoonMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_color_more, "field 'llColorMore' and method 'onClick'");
    target.llColorMore = Utils.castView(view, R.id.ll_color_more, "field 'llColorMore'", LinearLayout.class);
    llColorMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_affairs_more, "field 'llBusinessAffairsMore' and method 'onClick'");
    target.llBusinessAffairsMore = Utils.castView(view, R.id.ll_business_affairs_more, "field 'llBusinessAffairsMore'", LinearLayout.class);
    llBusinessAffairsMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is looked up only for its click and is never stored in the activity; its
    // listener calls the no-argument onViewClicked(), so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    tbBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read once into a local so the check and the clearing below act on the same
    // reference.
    DialNewActivity target = this.target;
    // A second unbind() on the same instance fails here instead of calling setOnClickListener on
    // ClickView fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest ensures any later call trips the guard above, even if the
    // nulling below throws part way.
    this.target = null;

    // After this the activity's view fields are null, so activity code that touches them after
    // unbind() gets a NullPointerException and must check or avoid that order.
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.llRecommend = null;
    target.tvDefault = null;
    target.ivDefault = null;
    target.llDefault = null;
    target.tvCustom = null;
    target.ivCustom = null;
    target.llCustom = null;
    target.pvInstall = null;
    target.riSelectBackground = null;
    target.gvAddedBackground = null;
    target.svRecommendView = null;
    target.llCustomView = null;
    target.llDefaultView = null;
    target.tvStyle = null;
    target.ivStyle = null;
    target.llStyle = null;
    target.tvBackground = null;
    target.ivBackground = null;
    target.llBackground = null;
    target.tvPosition = null;
    target.ivPosition = null;
    target.llPosition = null;
    target.gvStyle = null;
    target.gvPosition = null;
    target.ivCombinationTime = null;
    target.ivCombinationTimeCenter = null;
    target.ivCombinationTimeBottom = null;
    target.gvNewest = null;
    target.gvData = null;
    target.gvSimplicity = null;
    target.gvCartoon = null;
    target.gvColor = null;
    target.gvBusinessAffairs = null;
    target.gvDefault = null;
    // Rows wired to onClick are cleared in the same pass; their listeners are removed separately
    // below through the stored ClickView references.
    target.llNewest = null;
    target.llData = null;
    target.llSimplicity = null;
    target.llCartoon = null;
    target.llColor = null;
    target.llBusinessAffairs = null;
    target.llNewestMore = null;
    target.llDataMore = null;
    target.llSimplicityMore = null;
    target.llCartoonMore = null;
    target.llColorMore = null;
    target.llBusinessAffairsMore = null;

    // Each anonymous listener captures target, so a view that kept its listener would keep the
    // activity reachable; removing the listener and then dropping the stored view breaks both
    // links.
    llRecommendClickView.setOnClickListener(null);
    llRecommendClickView = null;
    llDefaultClickView.setOnClickListener(null);
    llDefaultClickView = null;
    llCustomClickView.setOnClickListener(null);
    llCustomClickView = null;
    pvInstallClickView.setOnClickListener(null);
    pvInstallClickView = null;
    llStyleClickView.setOnClickListener(null);
    llStyleClickView = null;
    llBackgroundClickView.setOnClickListener(null);
    llBackgroundClickView = null;
    llPositionClickView.setOnClickListener(null);
    llPositionClickView = null;
    llNewestClickView.setOnClickListener(null);
    llNewestClickView = null;
    llDataClickView.setOnClickListener(null);
    llDataClickView = null;
    llSimplicityClickView.setOnClickListener(null);
    llSimplicityClickView = null;
    llCartoonClickView.setOnClickListener(null);
    llCartoonClickView = null;
    llColorClickView.setOnClickListener(null);
    llColorClickView = null;
    llBusinessAffairsClickView.setOnClickListener(null);
    llBusinessAffairsClickView = null;
    // The "more" rows are detached in the same order they were bound in the constructor; the order
    // itself has no effect.
    llNewestMoreClickView.setOnClickListener(null);
    llNewestMoreClickView = null;
    llDataMoreClickView.setOnClickListener(null);
    llDataMoreClickView = null;
    llSimplicityMoreClickView.setOnClickListener(null);
    llSimplicityMoreClickView = null;
    llCartoonMoreClickView.setOnClickListener(null);
    llCartoonMoreClickView = null;
    llColorMoreClickView.setOnClickListener(null);
    llColorMoreClickView = null;
    llBusinessAffairsMoreClickView.setOnClickListener(null);
    llBusinessAffairsMoreClickView = null;
    // The back view is detached last and, having no activity field, is released only through this
    // stored reference.
    tbBackClickView.setOnClickListener(null);
    tbBackClickView = null;
  }
}
