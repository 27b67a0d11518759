/*
 * Wires a ContactsActivity to its layout. Eleven views are found by id and type-checked into the
 * activity's fields. Four of them, the toolbar menu and share buttons and the two contact buttons,
 * also get a debouncing click listener that forwards to the activity's single onViewClicked. Those
 * four views are kept here so unbind can detach their listeners after clearing the fields, and
 * unbind throws if called twice.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.ProgressView;

public class ContactsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  private ContactsActivity target;

  private View tbMenuClickView;

  private View tbShareClickView;

  private View functionContactsButtonClickView;

  private View editAllContactsButtonClickView;

  public ContactsActivity_ViewBinding(ContactsActivity target) {
    // The decor view holds the whole window, so this form works only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    // findRequiredView fails with this description if tb_menu is missing, and castView then
    // requires a TextView.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onViewClicked'");
    target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
    tbShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noContacts = Utils.findRequiredViewAsType(source, R.id.no_contacts, "field 'noContacts'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.function_contacts_button, "field 'functionContactsButton' and method 'onViewClicked'");
    // functionContactsButton must be a ProgressView. Its click goes to the same onViewClicked as
    // the toolbar buttons.
    target.functionContactsButton = Utils.castView(view, R.id.function_contacts_button, "field 'functionContactsButton'", ProgressView.class);
    functionContactsButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerContact, haveContacts, rlTab, tvNoContacts and tvExplain are bound without
    // listeners.
    target.recyclerContact = Utils.findRequiredViewAsType(source, R.id.recycler_contact, "field 'recyclerContact'", RecyclerView.class);
    target.haveContacts = Utils.findRequiredViewAsType(source, R.id.have_contacts, "field 'haveContacts'", RelativeLayout.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    target.tvNoContacts = Utils.findRequiredViewAsType(source, R.id.tv_no_contacts, "field 'tvNoContacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_all_contacts_button, "field 'editAllContactsButton' and method 'onViewClicked'");
    target.editAllContactsButton = Utils.castView(view, R.id.edit_all_contacts_button, "field 'editAllContactsButton'", ImageView.class);
    editAllContactsButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // the views twice.
    this.target = null;

    target.tbBack = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.noContacts = null;
    target.functionContactsButton = null;
    target.recyclerContact = null;
    target.haveContacts = null;
    target.rlTab = null;
    target.tvNoContacts = null;
    target.editAllContactsButton = null;
    target.tvExplain = null;

    // Each anonymous listener holds the activity, so removing it drops that reference from the
    // still-living views.
    tbMenuClickView.setOnClickListener(null);
    tbMenuClickView = null;
    tbShareClickView.setOnClickListener(null);
    tbShareClickView = null;
    functionContactsButtonClickView.setOnClickListener(null);
    functionContactsButtonClickView = null;
    editAllContactsButtonClickView.setOnClickListener(null);
    editAllContactsButtonClickView = null;
  }
}
