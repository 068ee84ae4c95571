/*
 * Binds the activity_private_phone_mgr_get layout: a content LinearLayout, a Button, two TextViews
 * and a nested binding for private_mgr_get_back under a LinearLayout root, all required. Both
 * inflate overloads end in bind. bind throws a NullPointerException naming the first id it cannot
 * find.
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

public final class ActivityPrivatePhoneMgrGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by TopbarNavigationBackBinding.bind from the view with id private_mgr_get_back.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateMgrGetBack;

  @NonNull
  public final LinearLayout privateMgrGetContentLayout;

  @NonNull
  public final Button privateMgrGetContinueBtn;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitlePhoneNumber;

  /**
   * Private; only bind creates instances, after every argument has been checked for null.
   */
  private ActivityPrivatePhoneMgrGetBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateMgrGetBack,
      @NonNull LinearLayout privateMgrGetContentLayout,
      @NonNull Button privateMgrGetContinueBtn, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvTitlePhoneNumber) {
    this.rootView = rootView;
    this.privateMgrGetBack = privateMgrGetBack;
    this.privateMgrGetContentLayout = privateMgrGetContentLayout;
    this.privateMgrGetContinueBtn = privateMgrGetContinueBtn;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitlePhoneNumber = tvTitlePhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneMgrGetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_private_phone_mgr_get, parent, false);
    // Manual attach; requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrGetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_mgr_get_back;
      // Typed as plain View; the nested binding made next gives typed access to that section.
      View privateMgrGetBack = ViewBindings.findChildViewById(rootView, id);
      if (privateMgrGetBack == null) {
        break missingId;
      }
      // Created before the four remaining lookups run.
      TopbarNavigationBackBinding binding_privateMgrGetBack = TopbarNavigationBackBinding.bind(privateMgrGetBack);

      id = R.id.private_mgr_get_content_layout;
      LinearLayout privateMgrGetContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateMgrGetContentLayout == null) {
        break missingId;
      }

      id = R.id.private_mgr_get_continue_btn;
      Button privateMgrGetContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateMgrGetContinueBtn == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_phone_number;
      TextView tvTitlePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhoneNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPrivatePhoneMgrGetBinding((LinearLayout) rootView,
          binding_privateMgrGetBack, privateMgrGetContentLayout, privateMgrGetContinueBtn,
          tvPhoneNumber, tvTitlePhoneNumber);
    }
    // id still holds the failed lookup's id, which getResourceName turns into the readable name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
