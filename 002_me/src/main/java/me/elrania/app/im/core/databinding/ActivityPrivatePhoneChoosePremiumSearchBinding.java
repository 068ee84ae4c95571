/*
 * Binds the activity_private_phone_choose_premium_search layout: eight child views plus a nested
 * binding for private_choose_premium_back, all required. Its ids overlap with the search section
 * of the premium layout, but lookups are scoped to the given root, so each binding sees only its
 * own tree. Both inflate overloads call bind, which fails with a NullPointerException naming the
 * first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneChoosePremiumSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by TopbarNavigationBackBinding.bind from the view found under
   * private_choose_premium_back; the views of that section are reached through it.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateChoosePremiumBack;

  @NonNull
  public final Button privateChoosePremiumSearchBtn;

  @NonNull
  public final LinearLayout privateChoosePremiumSearchClear;

  @NonNull
  public final EditText privateChoosePremiumSearchEdit;

  @NonNull
  public final TextView privateChoosePremiumSearchText;

  @NonNull
  public final LinearLayout privateChoosePremiumSearchTextLayout;

  @NonNull
  public final LinearLayout privateChoosePremiumTextHint;

  @NonNull
  public final LinearLayout privateChoosePremiumTopLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Private; only bind constructs instances, after checking each argument for null.
   */
  private ActivityPrivatePhoneChoosePremiumSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateChoosePremiumBack,
      @NonNull Button privateChoosePremiumSearchBtn,
      @NonNull LinearLayout privateChoosePremiumSearchClear,
      @NonNull EditText privateChoosePremiumSearchEdit,
      @NonNull TextView privateChoosePremiumSearchText,
      @NonNull LinearLayout privateChoosePremiumSearchTextLayout,
      @NonNull LinearLayout privateChoosePremiumTextHint,
      @NonNull LinearLayout privateChoosePremiumTopLayout, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.privateChoosePremiumBack = privateChoosePremiumBack;
    this.privateChoosePremiumSearchBtn = privateChoosePremiumSearchBtn;
    this.privateChoosePremiumSearchClear = privateChoosePremiumSearchClear;
    this.privateChoosePremiumSearchEdit = privateChoosePremiumSearchEdit;
    this.privateChoosePremiumSearchText = privateChoosePremiumSearchText;
    this.privateChoosePremiumSearchTextLayout = privateChoosePremiumSearchTextLayout;
    this.privateChoosePremiumTextHint = privateChoosePremiumTextHint;
    this.privateChoosePremiumTopLayout = privateChoosePremiumTopLayout;
    this.rightLayout = rightLayout;
  }

  /**
   * Returns the stored root with its LinearLayout type, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneChoosePremiumSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneChoosePremiumSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated view, not the parent, comes back to be bound; the
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_phone_choose_premium_search, parent, false);
    // For example, inflate(inflater, container, true) adds the root as the last child of
    // container, while passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the nine required ids in a fixed order, beginning with the nested section, and builds
   * the instance only after the last check passes.
   */
  @NonNull
  public static ActivityPrivatePhoneChoosePremiumSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_choose_premium_back;
      // Typed as plain View, because typed access to its children comes through the nested binding
      // made next.
      View privateChoosePremiumBack = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumBack == null) {
        break missingId;
      }
      // Created immediately, before the remaining eight lookups run.
      TopbarNavigationBackBinding binding_privateChoosePremiumBack = TopbarNavigationBackBinding.bind(privateChoosePremiumBack);

      id = R.id.private_choose_premium_search_btn;
      Button privateChoosePremiumSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumSearchBtn == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_search_clear;
      LinearLayout privateChoosePremiumSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumSearchClear == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_search_edit;
      EditText privateChoosePremiumSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumSearchEdit == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_search_text;
      TextView privateChoosePremiumSearchText = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumSearchText == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_search_text_layout;
      LinearLayout privateChoosePremiumSearchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumSearchTextLayout == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_text_hint;
      LinearLayout privateChoosePremiumTextHint = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumTextHint == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_top_layout;
      LinearLayout privateChoosePremiumTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumTopLayout == null) {
        break missingId;
      }

      // right_layout is matched only within rootView's tree, so a same-named view elsewhere in the
      // window cannot be picked up.
      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though every
      // child was found.
      return new ActivityPrivatePhoneChoosePremiumSearchBinding((LinearLayout) rootView,
          binding_privateChoosePremiumBack, privateChoosePremiumSearchBtn,
          privateChoosePremiumSearchClear, privateChoosePremiumSearchEdit,
          privateChoosePremiumSearchText, privateChoosePremiumSearchTextLayout,
          privateChoosePremiumTextHint, privateChoosePremiumTopLayout, rightLayout);
    }
    // id still holds the id whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
