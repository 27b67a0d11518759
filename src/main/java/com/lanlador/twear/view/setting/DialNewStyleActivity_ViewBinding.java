/*
 * Wires DialNewStyleActivity's views and click handlers by resource id, and later undoes that
 * wiring. The constructor looks up each view under the given root, casts it to the field's
 * declared type and stores it on the activity. For tappable views it also keeps the view in a
 * private field and attaches a debouncing listener, which forwards to onClick(View),
 * onViewClicked(View) or onViewClicked(). unbind, called at most once, nulls those fields and
 * detaches the listeners so the views stop holding the activity.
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
import com.lanlador.twear.ui.BrightnessPickerView;
import com.lanlador.twear.ui.ColorPickerView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;

/**
 * Lives as long as the activity's view tree; the layout must contain every id used below, because
 * each lookup is required.
 */
public class DialNewStyleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards is how a repeated unbind is
   * detected.
   */
  private DialNewStyleActivity target;

  /**
   * Views that carry a listener are kept here, separate from the activity's fields, because
   * iv_back has no field on the activity and unbind must reach every one of them to remove its
   * listener.
   */
  private View ivBackClickView;
  private View tvChangeBackgroundClickView;
  private View pvInstallClickView;
  private View llCustomClickView;
  private View llDefaultClickView;
  private View llRecommendClickView;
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
   * Uses the window's decor view as the search root, so it must run after setContentView; before
   * that the ids are not in the tree and the first required lookup throws IllegalStateException.
   */
  public DialNewStyleActivity_ViewBinding(DialNewStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds the layout; target is final so the anonymous
   * listeners below can call it.
   */
  public DialNewStyleActivity_ViewBinding(final DialNewStyleActivity target, View source) {
    this.target = target;

    // Reused for each tappable view: it is found untyped first, then cast for the field, then
    // given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the requested class, so a layout change that swaps a widget
    // type fails here at bind time rather than later.
    target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
    target.ivFuctionIcon = Utils.findRequiredViewAsType(source, R.id.iv_function_icon, "field 'ivFuctionIcon'", ImageView.class);
    target.ivFuctionNumber = Utils.findRequiredViewAsType(source, R.id.iv_function_number, "field 'ivFuctionNumber'", ImageView.class);
    // The description names both the field and the handler, so a missing ll_newest reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.ll_newest, "field 'llNewest' and method 'onClick'");
    target.llNewest = Utils.castView(view, R.id.ll_newest, "field 'llNewest'", LinearLayout.class);
    llNewestClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, and that gate is shared by all such listeners, so two quick
    // taps on different category rows give one call. The tapped view is passed on so onClick can
    // branch on its id; ll_newest, ll_data, ll_simplicity, ll_cartoon, ll_color,
    // ll_business_affairs and their _more buttons all share this handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // ll_default, tv_change_background, ll_custom, ll_recommend and pv_install go to
    // onViewClicked(View) rather than onClick, so handling is split across two methods; moving an
    // id from one to the other means changing both this wiring and the handlers.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: they are bound as fields with no listener and no entry among the click
    // fields.
    target.rlDigitalFunctionPart = Utils.findRequiredViewAsType(source, R.id.rl_digital_function_part, "field 'rlDigitalFunctionPart'", RelativeLayout.class);
    target.ivPointer = Utils.findRequiredViewAsType(source, R.id.iv_pointer, "field 'ivPointer'", ImageView.class);
    target.tvDigitalPointerStyle = Utils.findRequiredViewAsType(source, R.id.tv_digital_pointer_style, "field 'tvDigitalPointerStyle'", TextView.class);
    target.llDefaultView = Utils.findRequiredViewAsType(source, R.id.ll_default_view, "field 'llDefaultView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_background, "field 'tvChangeBackground' and method 'onViewClicked'");
    target.tvChangeBackground = Utils.castView(view, R.id.tv_change_background, "field 'tvChangeBackground'", TextView.class);
    tvChangeBackgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The picker widgets come from the app's ui package; the layout element must be of this class
    // or a subclass, or binding throws.
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'colorPicker'", ColorPickerView.class);
    target.secondColorPicker = Utils.findRequiredViewAsType(source, R.id.second_color_picker, "field 'secondColorPicker'", ColorPickerView.class);
    target.BrightnessPicker = Utils.findRequiredViewAsType(source, R.id.brightness_picker, "field 'BrightnessPicker'", BrightnessPickerView.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_custom, "field 'llCustom' and method 'onViewClicked'");
    target.llCustom = Utils.castView(view, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    llCustomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'ivCustom'", ImageView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    // rvDisplayRegion and llCustomView are bound as RelativeLayout despite their prefixes; the
    // layout's element type decides, and a mismatch throws at bind time.
    target.rvDisplayRegion = Utils.findRequiredViewAsType(source, R.id.rv_display_region, "field 'rvDisplayRegion'", RelativeLayout.class);
    target.llCustomView = Utils.findRequiredViewAsType(source, R.id.ll_custom_view, "field 'llCustomView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pvInstall is both a field on the activity and a click target; the same view instance is
    // stored in both places.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", RoundCornerImageView.class);
    target.rlBrightnessRegion = Utils.findRequiredViewAsType(source, R.id.rl_brightness_region, "field 'rlBrightnessRegion'", RelativeLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.svRecommendView = Utils.findRequiredViewAsType(source, R.id.sv_recommend_view, "field 'svRecommendView'", ScrollView.class);
    // Grid views for the category sections; they are bound only, with no listener from this
    // binding.
    target.gvNewest = Utils.findRequiredViewAsType(source, R.id.gv_newest, "field 'gvNewest'", HomeGridView.class);
    target.gvData = Utils.findRequiredViewAsType(source, R.id.gv_data, "field 'gvData'", HomeGridView.class);
    target.gvSimplicity = Utils.findRequiredViewAsType(source, R.id.gv_simplicity, "field 'gvSimplicity'", HomeGridView.class);
    // Each _more button also routes to onClick; for example, a tap on ll_data_more calls
    // target.onClick with that view, and the activity can tell it from ll_data only by the view's
    // id.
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
    target.gvCartoon = Utils.findRequiredViewAsType(source, R.id.gv_cartoon, "field 'gvCartoon'", HomeGridView.class);
    target.gvColor = Utils.findRequiredViewAsType(source, R.id.gv_color, "field 'gvColor'", HomeGridView.class);
    target.gvBusinessAffairs = Utils.findRequiredViewAsType(source, R.id.gv_business_affairs, "field 'gvBusinessAffairs'", HomeGridView.class);
    target.gvDefault = Utils.findRequiredViewAsType(source, R.id.gv_default, "field 'gvDefault'", HomeGridView.class);
    target.gvDialStyle = Utils.findRequiredViewAsType(source, R.id.gv_dial_style, "field 'gvDialStyle'", HomeGridView.class);
    target.gvDialFunction = Utils.findRequiredViewAsType(source, R.id.gv_dial_function, "field 'gvDialFunction'", HomeGridView.class);
    target.gvDialColor = Utils.findRequiredViewAsType(source, R.id.gv_dial_color, "field 'gvDialColor'", HomeGridView.class);
    // iv_back has no activity field, only a listener, and calls the no-argument onViewClicked
    // overload, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Reverses the constructor: first it clears the activity's view fields, then it removes every
   * listener this binding attached.
   */
  @Override
  public void unbind() {
    // A local copy lets the fields below still be cleared after this.target is nulled.
    DialNewStyleActivity target = this.target;
    // A second call finds target already null and throws here, so the owner must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, any later use of them in the activity fails with a
    // NullPointerException instead of touching a detached view.
    target.ivCombinationTime = null;
    target.ivFuctionIcon = null;
    target.ivFuctionNumber = null;
    target.llNewest = null;
    target.llData = null;
    target.llSimplicity = null;
    target.llCartoon = null;
    target.llColor = null;
    target.llBusinessAffairs = null;
    target.llDefault = null;
    target.rlDigitalFunctionPart = null;
    target.ivPointer = null;
    target.tvDigitalPointerStyle = null;
    target.llDefaultView = null;
    target.tvChangeBackground = null;
    target.colorPicker = null;
    target.secondColorPicker = null;
    target.BrightnessPicker = null;
    target.tvBrightness = null;
    target.llCustom = null;
    target.ivCustom = null;
    target.tvCustom = null;
    target.rvDisplayRegion = null;
    target.llCustomView = null;
    target.llRecommend = null;
    target.pvInstall = null;
    target.riSelectBackground = null;
    target.rlBrightnessRegion = null;
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.tvDefault = null;
    target.ivDefault = null;
    target.svRecommendView = null;
    target.gvNewest = null;
    target.gvData = null;
    target.gvSimplicity = null;
    target.llNewestMore = null;
    target.llDataMore = null;
    target.llSimplicityMore = null;
    target.llCartoonMore = null;
    target.llColorMore = null;
    target.llBusinessAffairsMore = null;
    target.gvCartoon = null;
    target.gvColor = null;
    target.gvBusinessAffairs = null;
    target.gvDefault = null;
    target.gvDialStyle = null;
    target.gvDialFunction = null;
    target.gvDialColor = null;

    // Detaching each listener breaks the chain from view to listener to activity, since each
    // anonymous listener captured target; the click field is then nulled so this binding holds no
    // views either.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvChangeBackgroundClickView.setOnClickListener(null);
    tvChangeBackgroundClickView = null;
    pvInstallClickView.setOnClickListener(null);
    pvInstallClickView = null;
    llCustomClickView.setOnClickListener(null);
    llCustomClickView = null;
    llDefaultClickView.setOnClickListener(null);
    llDefaultClickView = null;
    llRecommendClickView.setOnClickListener(null);
    llRecommendClickView = null;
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
    // Last of the detachments; every click field assigned in the constructor has a matching pair
    // of lines here, so adding a listener above needs one here too.
    llBusinessAffairsMoreClickView.setOnClickListener(null);
    llBusinessAffairsMoreClickView = null;
  }
}
