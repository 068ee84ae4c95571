/*
 * Binds the activity_private_phone_conditions layout: two TextViews plus a nested binding for
 * private_phone_conditions_back under a LinearLayout root, all required. bind checks them in the
 * order condition, back, title, and throws a NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privatePhoneCondition1;

  /**
   * Made by TopbarNavigationBackBinding.bind from the view with id private_phone_conditions_back.
   */
  @NonNull
  public final TopbarNavigationBackBinding privatePhoneConditionsBack;

  @NonNull
  public final TextView privatePhoneConditionsTitle;

  private ActivityPrivatePhoneConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privatePhoneCondition1,
      @NonNull TopbarNavigationBackBinding privatePhoneConditionsBack,
      @NonNull TextView privatePhoneConditionsTitle) {
    this.rootView = rootView;
    this.privatePhoneCondition1 = privatePhoneCondition1;
    this.privatePhoneConditionsBack = privatePhoneConditionsBack;
    this.privatePhoneConditionsTitle = privatePhoneConditionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only; attaching, when requested, happens next and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_private_phone_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_phone_condition_1;
      TextView privatePhoneCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneCondition1 == null) {
        break missingId;
      }

      id = R.id.private_phone_conditions_back;
      // Looked up as plain View, because typed access comes from the nested binding built just
      // after.
      View privatePhoneConditionsBack = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneConditionsBack == null) {
        break missingId;
      }
      // Already built when a later missing title aborts bind; it is then dropped along with the
      // thrown exception.
      TopbarNavigationBackBinding binding_privatePhoneConditionsBack = TopbarNavigationBackBinding.bind(privatePhoneConditionsBack);

      id = R.id.private_phone_conditions_title;
      TextView privatePhoneConditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneConditionsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPrivatePhoneConditionsBinding((LinearLayout) rootView,
          privatePhoneCondition1, binding_privatePhoneConditionsBack, privatePhoneConditionsTitle);
    }
    // For example, a layout without private_phone_condition_1 breaks at the first check, so the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
