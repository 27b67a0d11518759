/*
 * Connects DialNewStyleTwoActivity to its layout. The constructor finds each required view under a
 * root, stores typed views on the activity and attaches debouncing click listeners that call
 * onClick(View), onViewClicked(View) or onViewClicked(). Seven tappable views get listeners
 * without an activity field: the back row and the photo, video and image dial and install buttons.
 * unbind, called at most once, reverses both steps so the views release the activity.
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

/**
 * Same shape as the binding for DialNewStyleActivity but against a different layout: llCustomView
 * is a ScrollView here and there are no picker widgets, so the two bindings cannot be swapped.
 */
public class DialNewStyleTwoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as spent.
   */
  private DialNewStyleTwoActivity target;

  /**
   * Every view given a listener is kept here, including those with no field on the activity, so
   * unbind can reach all of them.
   */
  private View rlBackClickView;
  private View ivPhotoDialClickView;
  private View ivVideoDialClickView;
  private View ivImageDialClickView;
  private View tvPhotoInstallClickView;
  private View tvVideoInstallClickView;
  private View tvImageInstallClickView;
  private View llRecommendClickView;
  private View llDefaultClickView;
  private View llCustomClickView;
  private View llNewestClickView;
  private View llNewestMoreClickView;
  private View llBusinessAffairsClickView;
  private View llBusinessAffairsMoreClickView;
  private View llCartoonClickView;
  private View llCartoonMoreClickView;
  private View llDataClickView;
  private View llDataMoreClickView;
  private View llColorClickView;
  private View llColorMoreClickView;
  private View llSimplicityClickView;
  private View llSimplicityMoreClickView;

  /**
   * Searches the whole window from the decor view; call it only after setContentView, or the first
   * required lookup throws IllegalStateException naming the rlVideoPart field.
   */
  public DialNewStyleTwoActivity_ViewBinding(DialNewStyleTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller bind against a root other than the window; target is final because each
   * anonymous listener below captures it.
   */
  public DialNewStyleTwoActivity_ViewBinding(final DialNewStyleTwoActivity target, View source) {
    this.target = target;

    View view;
    // An absent id, or a view of another class, throws IllegalStateException with the quoted field
    // description, so binding fails as soon as the layout and the activity disagree.
    target.rlVideoPart = Utils.findRequiredViewAsType(source, R.id.rl_video_part, "field 'rlVideoPart'", RelativeLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendClickView = view;
    // The recommend, default and custom tabs go to onViewClicked with the tapped view, so the
    // activity tells the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_custom, "field 'llCustom' and method 'onViewClicked'");
    target.llCustom = Utils.castView(view, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    llCustomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // svRecommendView, llDefaultView and llCustomView are plain fields; the tabs above are the
    // click targets, and these panels get no listener.
    target.svRecommendView = Utils.findRequiredViewAsType(source, R.id.sv_recommend_view, "field 'svRecommendView'", ScrollView.class);
    target.llDefaultView = Utils.findRequiredViewAsType(source, R.id.ll_default_view, "field 'llDefaultView'", LinearLayout.class);
    // Bound as ScrollView here, unlike the RelativeLayout of the same name in
    // DialNewStyleActivity; the cast follows this layout's element type.
    target.llCustomView = Utils.findRequiredViewAsType(source, R.id.ll_custom_view, "field 'llCustomView'", ScrollView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.ivCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'ivCustom'", ImageView.class);
    target.gvNewest = Utils.findRequiredViewAsType(source, R.id.gv_newest, "field 'gvNewest'", HomeGridView.class);
    // Category rows and their _more buttons go to onClick instead; a tap on ll_cartoon_more, for
    // example, calls target.onClick with that view, and only its id tells it apart from
    // ll_cartoon.
    view = Utils.findRequiredView(source, R.id.ll_newest, "field 'llNewest' and method 'onClick'");
    target.llNewest = Utils.castView(view, R.id.ll_newest, "field 'llNewest'", LinearLayout.class);
    llNewestClickView = view;
    // DebouncingOnClickListener ignores a click arriving before the main thread re-enables clicks
    // after the last one, and that gate is shared by all such listeners, so a double tap across
    // two rows yields one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_newest_more, "field 'llNewestMore' and method 'onClick'");
    target.llNewestMore = Utils.castView(view, R.id.ll_newest_more, "field 'llNewestMore'", LinearLayout.class);
    llNewestMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvBusinessAffairs = Utils.findRequiredViewAsType(source, R.id.gv_business_affairs, "field 'gvBusinessAffairs'", HomeGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_business_affairs, "field 'llBusinessAffairs' and method 'onClick'");
    target.llBusinessAffairs = Utils.castView(view, R.id.ll_business_affairs, "field 'llBusinessAffairs'", LinearLayout.class);
    llBusinessAffairsClickView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_cartoon, "field 'llCartoon' and method 'onClick'");
    target.llCartoon = Utils.castView(view, R.id.ll_cartoon, "field 'llCartoon'", LinearLayout.class);
    llCartoonClickView = view;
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
    target.gvData = Utils.findRequiredViewAsType(source, R.id.gv_data, "field 'gvData'", HomeGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onClick'");
    target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
    llDataClickView = view;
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
    target.gvColor = Utils.findRequiredViewAsType(source, R.id.gv_color, "field 'gvColor'", HomeGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_color, "field 'llColor' and method 'onClick'");
    target.llColor = Utils.castView(view, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    llColorClickView = view;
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
    target.gvSimplicity = Utils.findRequiredViewAsType(source, R.id.gv_simplicity, "field 'gvSimplicity'", HomeGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_simplicity, "field 'llSimplicity' and method 'onClick'");
    target.llSimplicity = Utils.castView(view, R.id.ll_simplicity, "field 'llSimplicity'", LinearLayout.class);
    llSimplicityClickView = view;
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
    // gvDefault, like the other grids here, is display-only and gets no listener from this
    // binding.
    target.gvDefault = Utils.findRequiredViewAsType(source, R.id.gv_default, "field 'gvDefault'", HomeGridView.class);
    // rl_back is wired only for its listener and calls the no-argument onViewClicked, so the
    // handler receives no view.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The three dial previews and the three install buttons have no activity fields; they share
    // onViewClicked(View) with the tabs, so that method must recognise six more ids.
    view = Utils.findRequiredView(source, R.id.iv_photo_dial, "method 'onViewClicked'");
    ivPhotoDialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_dial, "method 'onViewClicked'");
    ivVideoDialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_dial, "method 'onViewClicked'");
    ivImageDialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The install buttons, like the dial previews, are told apart only by id inside onViewClicked;
    // for example, tv_video_install versus iv_video_dial.
    view = Utils.findRequiredView(source, R.id.tv_photo_install, "method 'onViewClicked'");
    tvPhotoInstallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_install, "method 'onViewClicked'");
    tvVideoInstallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image_install, "method 'onViewClicked'");
    tvImageInstallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor; calling it a second time throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // A local copy lets the fields below still be cleared after this.target is nulled.
    DialNewStyleTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above rejects every later call.
    this.target = null;

    // After this the activity's view fields are null, so code that touches them must run before
    // unbind or check for null first.
    target.rlVideoPart = null;
    target.tvRecommend = null;
    target.llRecommend = null;
    target.tvDefault = null;
    target.llDefault = null;
    target.tvCustom = null;
    target.llCustom = null;
    target.svRecommendView = null;
    target.llDefaultView = null;
    target.llCustomView = null;
    target.ivRecommend = null;
    target.ivDefault = null;
    target.ivCustom = null;
    target.gvNewest = null;
    target.llNewest = null;
    target.llNewestMore = null;
    target.gvBusinessAffairs = null;
    target.llBusinessAffairs = null;
    target.llBusinessAffairsMore = null;
    target.gvCartoon = null;
    target.llCartoon = null;
    target.llCartoonMore = null;
    target.gvData = null;
    target.llData = null;
    target.llDataMore = null;
    target.gvColor = null;
    target.llColor = null;
    target.llColorMore = null;
    target.gvSimplicity = null;
    target.llSimplicity = null;
    target.llSimplicityMore = null;
    target.gvDefault = null;

    // Removing each listener cuts the view's reference to the anonymous listener, which holds
    // target; nulling the click field then drops this binding's hold on the view.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    ivPhotoDialClickView.setOnClickListener(null);
    ivPhotoDialClickView = null;
    ivVideoDialClickView.setOnClickListener(null);
    ivVideoDialClickView = null;
    ivImageDialClickView.setOnClickListener(null);
    ivImageDialClickView = null;
    tvPhotoInstallClickView.setOnClickListener(null);
    tvPhotoInstallClickView = null;
    tvVideoInstallClickView.setOnClickListener(null);
    tvVideoInstallClickView = null;
    tvImageInstallClickView.setOnClickListener(null);
    tvImageInstallClickView = null;
    llRecommendClickView.setOnClickListener(null);
    llRecommendClickView = null;
    llDefaultClickView.setOnClickListener(null);
    llDefaultClickView = null;
    llCustomClickView.setOnClickListener(null);
    llCustomClickView = null;
    llNewestClickView.setOnClickListener(null);
    llNewestClickView = null;
    llNewestMoreClickView.setOnClickListener(null);
    llNewestMoreClickView = null;
    llBusinessAffairsClickView.setOnClickListener(null);
    llBusinessAffairsClickView = null;
    llBusinessAffairsMoreClickView.setOnClickListener(null);
    llBusinessAffairsMoreClickView = null;
    llCartoonClickView.setOnClickListener(null);
    llCartoonClickView = null;
    llCartoonMoreClickView.setOnClickListener(null);
    llCartoonMoreClickView = null;
    llDataClickView.setOnClickListener(null);
    llDataClickView = null;
    llDataMoreClickView.setOnClickListener(null);
    llDataMoreClickView = null;
    llColorClickView.setOnClickListener(null);
    llColorClickView = null;
    llColorMoreClickView.setOnClickListener(null);
    llColorMoreClickView = null;
    llSimplicityClickView.setOnClickListener(null);
    llSimplicityClickView = null;
    // Final pair; each click field set in the constructor is cleared here, so a new listener above
    // needs a matching pair.
    llSimplicityMoreClickView.setOnClickListener(null);
    llSimplicityMoreClickView = null;
  }
}
