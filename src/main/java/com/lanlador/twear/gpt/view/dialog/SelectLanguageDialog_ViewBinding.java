/*
 * Connects SelectLanguageDialog's layout views to its fields and sends clicks on the cancel and
 * save icons to its onClicked method; unbind undoes all of this. The one-argument constructor
 * looks views up under the dialog window's decor view, so the dialog's content must already be
 * set. The two View fields keep the clickable views so unbind can detach their listeners after the
 * dialog's fields are cleared.
 */
package com.lanlador.twear.gpt.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SelectLanguageDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SelectLanguageDialog target;

  private View view7f0900f8;

  private View view7f0908f5;

  public SelectLanguageDialog_ViewBinding(SelectLanguageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLanguageDialog_ViewBinding(final SelectLanguageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text argument names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.cancel_select, "field 'ivCancel' and method 'onClicked'");
    target.ivCancel = Utils.castView(view, R.id.cancel_select, "field 'ivCancel'", ImageView.class);
    view7f0900f8 = view;
    // The debouncing listener filters rapid repeat clicks and passes the clicked view on, so
    // onClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_select, "field 'ivSave' and method 'onClicked'");
    target.ivSave = Utils.castView(view, R.id.save_select, "field 'ivSave'", ImageView.class);
    view7f0908f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup with a class check, for views that have no click
    // handler.
    target.rdGroup = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'rdGroup'", RadioGroup.class);
    target.rbCurrent = Utils.findRequiredViewAsType(source, R.id.rb_currentLanguage, "field 'rbCurrent'", RadioButton.class);
    target.rbTarget = Utils.findRequiredViewAsType(source, R.id.rb_targetLanguage, "field 'rbTarget'", RadioButton.class);
    target.lvLanguage = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'lvLanguage'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectLanguageDialog target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivSave = null;
    target.rdGroup = null;
    target.rbCurrent = null;
    target.rbTarget = null;
    target.lvLanguage = null;

    // Listeners are removed through the stored views, since the dialog's fields were just nulled.
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f0908f5.setOnClickListener(null);
    view7f0908f5 = null;
  }
}
