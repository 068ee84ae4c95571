/*
 * Binds the warning_find_friend_in_contacts_second layout, a LinearLayout root with three Buttons,
 * to typed fields. inflate hands the new tree to bind; bind finds btn_cancel, btn_ok and
 * btn_privacy in that order and constructs the object only if all three exist, otherwise it throws
 * a NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WarningFindFriendInContactsSecondBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCancel;

  @NonNull
  public Button btnOk;

  @NonNull
  public Button btnPrivacy;

  private WarningFindFriendInContactsSecondBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull Button btnPrivacy) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnPrivacy = btnPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningFindFriendInContactsSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningFindFriendInContactsSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so root is the LinearLayout itself; a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.warning_find_friend_in_contacts_second, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningFindFriendInContactsSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      Button btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      // All three buttons were found; a root of any type other than LinearLayout makes this cast
      // throw ClassCastException.
      return new WarningFindFriendInContactsSecondBinding((LinearLayout) rootView, btnCancel, btnOk,
          btnPrivacy);
    }
    // A layout with btn_cancel but no btn_ok stops at the second lookup, and the message ends in
    // id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
