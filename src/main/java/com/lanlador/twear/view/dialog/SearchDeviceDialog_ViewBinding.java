/*
 * Wires a SearchDeviceDialog to its layout. The constructor looks up each view by id and stores it
 * in the dialog's matching field. It gives seven clickable views a listener that forwards to the
 * dialog's onViewClicked, so one method handles every button and link. unbind reverses this by
 * nulling the dialog's fields and removing the listeners. The target field doubles as the bound
 * flag, so unbind works once per binding and a second call throws.
 */
package com.lanlador.twear.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SearchDeviceDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings are already gone.
   */
  private SearchDeviceDialog target;

  /**
   * Clickable views are kept here as well as in the dialog's fields because unbind nulls the
   * dialog's fields before it detaches the listeners, and it still needs these references then.
   */
  private View btButtonView;
  private View tvSearchAgainView;
  private View btPairingSuccessfulView;
  private View btWearTipsView;
  private View btRetryView;
  private View btIGotItView;
  private View tvWhyPairingFailView;

  /**
   * Searches the dialog window's decor view, so the content layout must already be set on the
   * dialog, or the required-view lookups fail.
   */
  public SearchDeviceDialog_ViewBinding(SearchDeviceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class makes the ButterKnife
   * utilities throw, and the quoted text names the field in the error message.
   */
  public SearchDeviceDialog_ViewBinding(final SearchDeviceDialog target, View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    // Clickable views are found as a plain View first, so the same reference serves both the typed
    // field and the listener registration.
    view = Utils.findRequiredView(source, R.id.bt_button, "field 'btButton' and method 'onViewClicked'");
    target.btButton = Utils.castView(view, R.id.bt_button, "field 'btButton'", Button.class);
    btButtonView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a fast double tap does not call onViewClicked twice. The dialog must tell the seven views
    // apart by the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_again, "field 'tvSearchAgain' and method 'onViewClicked'");
    target.tvSearchAgain = Utils.castView(view, R.id.tv_search_again, "field 'tvSearchAgain'", TextView.class);
    tvSearchAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The containers for the search, pairing, success, wear tips and failure states get no
    // listener; only their fields are set.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlPairing = Utils.findRequiredViewAsType(source, R.id.rl_pairing, "field 'rlPairing'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_pairing_successful, "field 'btPairingSuccessful' and method 'onViewClicked'");
    target.btPairingSuccessful = Utils.castView(view, R.id.bt_pairing_successful, "field 'btPairingSuccessful'", Button.class);
    btPairingSuccessfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPairingSuccessful = Utils.findRequiredViewAsType(source, R.id.rl_pairing_successful, "field 'rlPairingSuccessful'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_wear_tips, "field 'btWearTips' and method 'onViewClicked'");
    target.btWearTips = Utils.castView(view, R.id.bt_wear_tips, "field 'btWearTips'", Button.class);
    btWearTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWearTips = Utils.findRequiredViewAsType(source, R.id.rl_wear_tips, "field 'rlWearTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPairingFailed = Utils.findRequiredViewAsType(source, R.id.rl_pairing_failed, "field 'rlPairingFailed'", RelativeLayout.class);
    target.tvPairingFailedCauses = Utils.findRequiredViewAsType(source, R.id.tv_pairing_failed_causes, "field 'tvPairingFailedCauses'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_i_got_it, "field 'btIGotIt' and method 'onViewClicked'");
    target.btIGotIt = Utils.castView(view, R.id.bt_i_got_it, "field 'btIGotIt'", Button.class);
    btIGotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPairingFailedPossibleCauses = Utils.findRequiredViewAsType(source, R.id.rl_pairing_failed_possible_causes, "field 'rlPairingFailedPossibleCauses'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_why_pairing_fail, "field 'tvWhyPairingFail' and method 'onViewClicked'");
    target.tvWhyPairingFail = Utils.castView(view, R.id.tv_why_pairing_fail, "field 'tvWhyPairingFail'", TextView.class);
    tvWhyPairingFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDeviceDialog target = this.target;
    // Guards against a double unbind, which would otherwise dereference listener fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields drops its references to the views while the dialog object
    // itself stays alive.
    target.tvStatus = null;
    target.rvDevice = null;
    target.tvLine = null;
    target.btButton = null;
    target.tvSearchAgain = null;
    target.rlSearch = null;
    target.rlPairing = null;
    target.btPairingSuccessful = null;
    target.rlPairingSuccessful = null;
    target.btWearTips = null;
    target.rlWearTips = null;
    target.btRetry = null;
    target.rlPairingFailed = null;
    target.tvPairingFailedCauses = null;
    target.btIGotIt = null;
    target.rlPairingFailedPossibleCauses = null;
    target.tvWhyPairingFail = null;

    // Removing each listener breaks the link from the view back to the dialog, which every
    // anonymous listener holds through the captured target.
    btButtonView.setOnClickListener(null);
    btButtonView = null;
    tvSearchAgainView.setOnClickListener(null);
    tvSearchAgainView = null;
    btPairingSuccessfulView.setOnClickListener(null);
    btPairingSuccessfulView = null;
    btWearTipsView.setOnClickListener(null);
    btWearTipsView = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
    btIGotItView.setOnClickListener(null);
    btIGotItView = null;
    tvWhyPairingFailView.setOnClickListener(null);
    tvWhyPairingFailView = null;
  }
}
