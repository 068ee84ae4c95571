/*
 * Gives typed access to the cannot-renew layout: a back bar wrapped in its own binding, two linear
 * layouts, a continue button and two text views. inflate builds the tree and calls bind. bind
 * resolves six ids in written order, which follows the id names alphabetically. Here a text view
 * is looked up first and the back bar second. The binding is created only when all six are found;
 * otherwise bind throws for the first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneCanotRenewBinding implements ViewBinding {
  /**
   * Non-final like the fields below; this class assigns them only in the constructor.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView portoutNumberDisplayInfoTitle;

  @NonNull
  public TopbarNavigationBackBinding privateCanotRenewBack;

  @NonNull
  public LinearLayout privateCanotRenewDelete;

  @NonNull
  public Button privatePhoneCanotRenewContinue;

  @NonNull
  public TextView privatePhoneCanotRenewNumber;

  /**
   * Typed as LinearLayout, not TextView, so bind requires a LinearLayout under
   * private_phone_canot_renew_text.
   */
  @NonNull
  public LinearLayout privatePhoneCanotRenewText;

  /**
   * Private, so only bind constructs instances, once all six views and the nested binding are in
   * hand.
   */
  private ActivityPrivatePhoneCanotRenewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView portoutNumberDisplayInfoTitle,
      @NonNull TopbarNavigationBackBinding privateCanotRenewBack,
      @NonNull LinearLayout privateCanotRenewDelete, @NonNull Button privatePhoneCanotRenewContinue,
      @NonNull TextView privatePhoneCanotRenewNumber,
      @NonNull LinearLayout privatePhoneCanotRenewText) {
    this.rootView = rootView;
    this.portoutNumberDisplayInfoTitle = portoutNumberDisplayInfoTitle;
    this.privateCanotRenewBack = privateCanotRenewBack;
    this.privateCanotRenewDelete = privateCanotRenewDelete;
    this.privatePhoneCanotRenewContinue = privatePhoneCanotRenewContinue;
    this.privatePhoneCanotRenewNumber = privatePhoneCanotRenewNumber;
    this.privatePhoneCanotRenewText = privatePhoneCanotRenewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneCanotRenewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneCanotRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_private_phone_canot_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneCanotRenewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.portout_number_display_info_title;
      // Looked up before the back bar, so if both are missing, portout_number_display_info_title
      // is the one reported.
      TextView portoutNumberDisplayInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (portoutNumberDisplayInfoTitle == null) {
        break missingId;
      }

      id = R.id.private_canot_renew_back;
      // Fetched untyped for the nested bind; only a completely absent id leads to the missing-view
      // path.
      View privateCanotRenewBack = ViewBindings.findChildViewById(rootView, id);
      if (privateCanotRenewBack == null) {
        break missingId;
      }
      // A failure inside the nested bind propagates from here before the delete layout, button and
      // texts are checked.
      TopbarNavigationBackBinding binding_privateCanotRenewBack = TopbarNavigationBackBinding.bind(privateCanotRenewBack);

      id = R.id.private_canot_renew_delete;
      LinearLayout privateCanotRenewDelete = ViewBindings.findChildViewById(rootView, id);
      if (privateCanotRenewDelete == null) {
        break missingId;
      }

      id = R.id.private_phone_canot_renew_continue;
      Button privatePhoneCanotRenewContinue = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneCanotRenewContinue == null) {
        break missingId;
      }

      id = R.id.private_phone_canot_renew_number;
      TextView privatePhoneCanotRenewNumber = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneCanotRenewNumber == null) {
        break missingId;
      }

      id = R.id.private_phone_canot_renew_text;
      // Cast on assignment to LinearLayout; a TextView under this id would throw
      // ClassCastException.
      LinearLayout privatePhoneCanotRenewText = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneCanotRenewText == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or this cast throws.
      return new ActivityPrivatePhoneCanotRenewBinding((LinearLayout) rootView,
          portoutNumberDisplayInfoTitle, binding_privateCanotRenewBack, privateCanotRenewDelete,
          privatePhoneCanotRenewContinue, privatePhoneCanotRenewNumber, privatePhoneCanotRenewText);
    }
    // id is the first failed lookup. For example, a missing private_phone_canot_renew_continue
    // yields a message ending in a name of the form package:id/private_phone_canot_renew_continue,
    // and the last two views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
