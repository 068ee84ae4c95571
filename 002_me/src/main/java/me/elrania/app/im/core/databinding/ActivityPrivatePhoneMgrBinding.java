/*
 * Binds the activity_private_phone_mgr layout: a RelativeLayout, two TextViews, a ListView and a
 * nested binding for private_mgr_back under a LinearLayout root, all required. Both inflate
 * overloads end in bind. bind stops at the first absent id with a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneMgrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Made by TopbarNavigationBackBinding.bind from the view with id private_mgr_back.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateMgrBack;

  @NonNull
  public final RelativeLayout privateMgrHintLayout;

  @NonNull
  public final TextView privateMgrHintText;

  /**
   * The ListView itself is held, so an adapter is set on this field.
   */
  @NonNull
  public final ListView privateMgrListview;

  @NonNull
  public final TextView tvManageSubscription;

  private ActivityPrivatePhoneMgrBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateMgrBack,
      @NonNull RelativeLayout privateMgrHintLayout, @NonNull TextView privateMgrHintText,
      @NonNull ListView privateMgrListview, @NonNull TextView tvManageSubscription) {
    this.rootView = rootView;
    this.privateMgrBack = privateMgrBack;
    this.privateMgrHintLayout = privateMgrHintLayout;
    this.privateMgrHintText = privateMgrHintText;
    this.privateMgrListview = privateMgrListview;
    this.tvManageSubscription = tvManageSubscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneMgrBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated root; the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_phone_mgr, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_mgr_back;
      // The nested section is checked first, so its absence is reported before any other missing
      // id.
      View privateMgrBack = ViewBindings.findChildViewById(rootView, id);
      if (privateMgrBack == null) {
        break missingId;
      }
      // Built right after the check, before the remaining four lookups.
      TopbarNavigationBackBinding binding_privateMgrBack = TopbarNavigationBackBinding.bind(privateMgrBack);

      id = R.id.private_mgr_hint_layout;
      RelativeLayout privateMgrHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateMgrHintLayout == null) {
        break missingId;
      }

      id = R.id.private_mgr_hint_text;
      TextView privateMgrHintText = ViewBindings.findChildViewById(rootView, id);
      if (privateMgrHintText == null) {
        break missingId;
      }

      id = R.id.private_mgr_listview;
      ListView privateMgrListview = ViewBindings.findChildViewById(rootView, id);
      if (privateMgrListview == null) {
        break missingId;
      }

      id = R.id.tv_manage_subscription;
      TextView tvManageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvManageSubscription == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPrivatePhoneMgrBinding((LinearLayout) rootView, binding_privateMgrBack,
          privateMgrHintLayout, privateMgrHintText, privateMgrListview, tvManageSubscription);
    }
    // For example, without tv_manage_subscription every earlier check passes, and the message
    // names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
