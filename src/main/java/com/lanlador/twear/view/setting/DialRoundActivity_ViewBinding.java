/*
 * Binds the dial-settings activity's layout views into its fields and routes their clicks to its
 * handlers, using ButterKnife's binding utilities. The constructor looks up each view in the
 * source tree, stores it into the activity, and attaches a debouncing click listener to the
 * clickable ones. The tab rows, the install view, and the style, background and position rows go
 * to onViewClicked(View). The category rows and their "more" rows go to onClick(View). The back
 * button goes to onViewClicked(). The activity should call unbind() exactly once when its views go
 * away; it clears every field and listener the constructor set.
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
import com.lanlador.twear.ui.CircleImageView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;

/**
 * An instance holds the binding state for one activity. A missing or wrongly typed view makes the
 * constructor throw, so a built object always has every field below set until unbind() runs.
 */
public class DialRoundActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind(). unbind() sets it back to null, and
   * that null is how a second unbind() call is detected and rejected.
   */
  private DialRoundActivity target;

  /**
   * Each view that gets a click listener is also held here, apart from target. This lets unbind()
   * remove the listener after target's fields are nulled. back_btn has no target field, so its
   * field here is the only reference to it.
   */
  private View llRecommendView;

  private View llDefaultView;

  private View llCustomView;

  private View pvInstallView;

  private View llStyleView;

  private View llBackgroundView;

  private View llPositionView;

  private View llNewestView;

  private View llDataView;

  private View llSimplicityView;

  private View llCartoonView;

  private View llColorView;

  private View llBusinessAffairsView;

  private View llNewestMoreView;

  private View llDataMoreView;

  private View llSimplicityMoreView;

  private View llCartoonMoreView;

  private View llColorMoreView;

  private View llBusinessAffairsMoreView;

  private View tbBackView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Called earlier, the first required lookup finds nothing and throws.
   */
  public DialRoundActivity_ViewBinding(DialRoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter is the root searched for every id. Any view under it can serve, not just
   * the decor view.
   */
  public DialRoundActivity_ViewBinding(final DialRoundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TextView. The quoted text is only used to name the field in that message.
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    View view;
    // Clickable views are fetched as a plain View first, then cast for the field. The untyped
    // reference is what gets stored and later has its listener removed. The description names both
    // the field and the method, so a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendView = view;
    // Each listener captures the final constructor parameter target, not this.target. It keeps the
    // activity reachable until unbind() replaces the listener. The listener hands over the clicked
    // view, so one handler can serve several views by inspecting it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    target.ivCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'ivCustom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_custom, "field 'llCustom' and method 'onViewClicked'");
    target.llCustom = Utils.castView(view, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    llCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The install view is a ProgressView but reports its clicks through the same
    // onViewClicked(View) as the tab rows.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to the next listener are display-only. They are bound as fields with no
    // click handling.
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", CircleImageView.class);
    target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
    target.svRecommendView = Utils.findRequiredViewAsType(source, R.id.sv_recommend_view, "field 'svRecommendView'", ScrollView.class);
    // target.llCustomView (ll_custom_view, a RelativeLayout) is a different view from this class's
    // own llCustomView field, which holds ll_custom. The same split applies to llDefaultView and
    // ll_default_view. Renaming either side must keep the two apart.
    target.llCustomView = Utils.findRequiredViewAsType(source, R.id.ll_custom_view, "field 'llCustomView'", RelativeLayout.class);
    target.llDefaultView = Utils.findRequiredViewAsType(source, R.id.ll_default_view, "field 'llDefaultView'", LinearLayout.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.ivStyle = Utils.findRequiredViewAsType(source, R.id.iv_style, "field 'ivStyle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_style, "field 'llStyle' and method 'onViewClicked'");
    target.llStyle = Utils.castView(view, R.id.ll_style, "field 'llStyle'", LinearLayout.class);
    llStyleView = view;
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
    llBackgroundView = view;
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
    llPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The HomeGridView fields are only bound here. Their adapters and item clicks are not set up
    // by this class.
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
    // From here on, the category rows use onClick(View) instead of onViewClicked(View). Moving a
    // row between the two handlers means changing which method its listener calls.
    view = Utils.findRequiredView(source, R.id.ll_newest, "field 'llNewest' and method 'onClick'");
    target.llNewest = Utils.castView(view, R.id.ll_newest, "field 'llNewest'", LinearLayout.class);
    llNewestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onClick'");
    target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
    llDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simplicity, "field 'llSimplicity' and method 'onClick'");
    target.llSimplicity = Utils.castView(view, R.id.ll_simplicity, "field 'llSimplicity'", LinearLayout.class);
    llSimplicityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cartoon, "field 'llCartoon' and method 'onClick'");
    target.llCartoon = Utils.castView(view, R.id.ll_cartoon, "field 'llCartoon'", LinearLayout.class);
    llCartoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_color, "field 'llColor' and method 'onClick'");
    target.llColor = Utils.castView(view, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    llColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_affairs, "field 'llBusinessAffairs' and method 'onClick'");
    target.llBusinessAffairs = Utils.castView(view, R.id.ll_business_affairs, "field 'llBusinessAffairs'", LinearLayout.class);
    llBusinessAffairsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each category has a separate "more" row with its own id. That gives six rows and six "more"
    // rows, all sent to the same onClick(View).
    view = Utils.findRequiredView(source, R.id.ll_newest_more, "field 'llNewestMore' and method 'onClick'");
    target.llNewestMore = Utils.castView(view, R.id.ll_newest_more, "field 'llNewestMore'", LinearLayout.class);
    llNewestMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_more, "field 'llDataMore' and method 'onClick'");
    target.llDataMore = Utils.castView(view, R.id.ll_data_more, "field 'llDataMore'", LinearLayout.class);
    llDataMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simplicity_more, "field 'llSimplicityMore' and method 'onClick'");
    target.llSimplicityMore = Utils.castView(view, R.id.ll_simplicity_more, "field 'llSimplicityMore'", LinearLayout.class);
    llSimplicityMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cartoon_more, "field 'llCartoonMore' and method 'onClick'");
    target.llCartoonMore = Utils.castView(view, R.id.ll_cartoon_more, "field 'llCartoonMore'", LinearLayout.class);
    llCartoonMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_color_more, "field 'llColorMore' and method 'onClick'");
    target.llColorMore = Utils.castView(view, R.id.ll_color_more, "field 'llColorMore'", LinearLayout.class);
    llColorMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_affairs_more, "field 'llBusinessAffairsMore' and method 'onClick'");
    target.llBusinessAffairsMore = Utils.castView(view, R.id.ll_business_affairs_more, "field 'llBusinessAffairsMore'", LinearLayout.class);
    llBusinessAffairsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlSelectBackground gets a field but no listener, so unbind() only nulls it.
    target.rlSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_select_background, "field 'rlSelectBackground'", RelativeLayout.class);
    // back_btn binds only a method, so no target field is set. It calls the no-argument
    // onViewClicked(), a different overload from the one the tabs use.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    // Keeping this reference is what lets unbind() detach the back button's listener.
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local before clearing it, so the nulling below still has the activity
    // while this.target already marks the binding as cleared.
    DialRoundActivity target = this.target;
    // A second unbind() lands here and throws instead of calling setOnClickListener on the view
    // fields, which would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree. After this, any
    // activity code that touches these fields sees null.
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
    target.rlSelectBackground = null;

    // Listeners are removed from the views kept by this object. The activity's fields are already
    // null, and the back button never had one. Replacing each listener also releases the activity
    // captured inside it.
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    llCustomView.setOnClickListener(null);
    llCustomView = null;
    pvInstallView.setOnClickListener(null);
    pvInstallView = null;
    llStyleView.setOnClickListener(null);
    llStyleView = null;
    llBackgroundView.setOnClickListener(null);
    llBackgroundView = null;
    llPositionView.setOnClickListener(null);
    llPositionView = null;
    llNewestView.setOnClickListener(null);
    llNewestView = null;
    llDataView.setOnClickListener(null);
    llDataView = null;
    llSimplicityView.setOnClickListener(null);
    llSimplicityView = null;
    llCartoonView.setOnClickListener(null);
    llCartoonView = null;
    llColorView.setOnClickListener(null);
    llColorView = null;
    llBusinessAffairsView.setOnClickListener(null);
    llBusinessAffairsView = null;
    llNewestMoreView.setOnClickListener(null);
    llNewestMoreView = null;
    llDataMoreView.setOnClickListener(null);
    llDataMoreView = null;
    llSimplicityMoreView.setOnClickListener(null);
    llSimplicityMoreView = null;
    llCartoonMoreView.setOnClickListener(null);
    llCartoonMoreView = null;
    llColorMoreView.setOnClickListener(null);
    llColorMoreView = null;
    llBusinessAffairsMoreView.setOnClickListener(null);
    llBusinessAffairsMoreView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
