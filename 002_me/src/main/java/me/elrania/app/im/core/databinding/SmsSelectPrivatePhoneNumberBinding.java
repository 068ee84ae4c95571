/*
 * Inflates or binds the sms_select_private_phone_number tree and keeps its title TextView, a
 * ListView, a LinearLayout with id select_pn_done and a nested TopbarNavigationBackBinding for the
 * view at select_pn_back. bind resolves the four ids in order under the LinearLayout root. It
 * wraps the last view in its own binding and only then constructs the holder.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class SmsSelectPrivatePhoneNumberBinding implements ViewBinding {
  @NonNull
  public final TextView selectPnTitle;

  @NonNull
  public final ListView privatePhoneNumberListview;

  @NonNull
  public final LinearLayout selectPnDone;

  /**
   * This is a binding, not a view: its gvTransferBindBack and its root are both the view found at
   * select_pn_back.
   */
  @NonNull
  public final TopbarNavigationBackBinding selectPnBack;

  @NonNull
  private final LinearLayout rootView;

  private SmsSelectPrivatePhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectPnTitle, @NonNull ListView privatePhoneNumberListview,
      @NonNull LinearLayout selectPnDone, @NonNull TopbarNavigationBackBinding selectPnBack) {
    this.rootView = rootView;
    this.selectPnTitle = selectPnTitle;
    this.privatePhoneNumberListview = privatePhoneNumberListview;
    this.selectPnDone = selectPnDone;
    this.selectPnBack = selectPnBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsSelectPrivatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsSelectPrivatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root, not parent.
    View root = inflater.inflate(R.layout.sms_select_private_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsSelectPrivatePhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.select_pn_title;
      TextView selectPnTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPnTitle == null) {
        break missingId;
      }

      id = R.id.private_phone_number_listview;
      ListView privatePhoneNumberListview = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneNumberListview == null) {
        break missingId;
      }

      id = R.id.select_pn_done;
      LinearLayout selectPnDone = ViewBindings.findChildViewById(rootView, id);
      if (selectPnDone == null) {
        break missingId;
      }

      id = R.id.select_pn_back;
      // Looked up as a plain View so any class passes here; the LinearLayout cast happens inside
      // TopbarNavigationBackBinding.bind.
      View selectPnBack = ViewBindings.findChildViewById(rootView, id);
      if (selectPnBack == null) {
        break missingId;
      }
      // TopbarNavigationBackBinding.bind casts the view to LinearLayout, so a select_pn_back view
      // of another class throws ClassCastException here even though the lookup succeeded.
      TopbarNavigationBackBinding binding_selectPnBack = TopbarNavigationBackBinding.bind(selectPnBack);

      return new SmsSelectPrivatePhoneNumberBinding((LinearLayout) rootView, selectPnTitle,
          privatePhoneNumberListview, selectPnDone, binding_selectPnBack);
    }
    // Only ids from this layout reach here; for example, with select_pn_done absent, id is
    // R.id.select_pn_done. The nested bind performs no id lookups, so it never lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
