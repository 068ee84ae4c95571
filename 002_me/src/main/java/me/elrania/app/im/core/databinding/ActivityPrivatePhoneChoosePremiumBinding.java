/*
 * Binds the activity_private_phone_choose_premium layout: twelve child views plus a nested binding
 * for the view with id private_choose_premium_back, all required. Both inflate overloads inflate
 * that layout, handle attaching in this class, and then call bind. bind looks each id up in turn
 * and stops at the first absent one with a NullPointerException that names it. A returned instance
 * holds only references into the inflated tree and keeps no other state.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneChoosePremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout privateChooseContinue;

  /**
   * Nested binding built by TopbarNavigationBackBinding.bind, so the views inside the
   * private_choose_premium_back section are reached through it rather than through fields here.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateChoosePremiumBack;

  /**
   * Held as a TextView, so only TextView members are available on it without a cast.
   */
  @NonNull
  public final TextView privateChoosePremiumContinueBtn;

  @NonNull
  public final ListView privateChoosePremiumListview;

  @NonNull
  public final Button privateChoosePremiumSearchBtn;

  @NonNull
  public final LinearLayout privateChoosePremiumSearchClear;

  @NonNull
  public final EditText privateChoosePremiumSearchEdit;

  @NonNull
  public final TextView privateChoosePremiumSearchNotice;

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
   * Private; bind is the only caller, and it passes arguments it has already checked for null.
   */
  private ActivityPrivatePhoneChoosePremiumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout privateChooseContinue,
      @NonNull TopbarNavigationBackBinding privateChoosePremiumBack,
      @NonNull TextView privateChoosePremiumContinueBtn, @NonNull ListView privateChoosePremiumListview,
      @NonNull Button privateChoosePremiumSearchBtn,
      @NonNull LinearLayout privateChoosePremiumSearchClear,
      @NonNull EditText privateChoosePremiumSearchEdit,
      @NonNull TextView privateChoosePremiumSearchNotice,
      @NonNull TextView privateChoosePremiumSearchText,
      @NonNull LinearLayout privateChoosePremiumSearchTextLayout,
      @NonNull LinearLayout privateChoosePremiumTextHint,
      @NonNull LinearLayout privateChoosePremiumTopLayout, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.privateChooseContinue = privateChooseContinue;
    this.privateChoosePremiumBack = privateChoosePremiumBack;
    this.privateChoosePremiumContinueBtn = privateChoosePremiumContinueBtn;
    this.privateChoosePremiumListview = privateChoosePremiumListview;
    this.privateChoosePremiumSearchBtn = privateChoosePremiumSearchBtn;
    this.privateChoosePremiumSearchClear = privateChoosePremiumSearchClear;
    this.privateChoosePremiumSearchEdit = privateChoosePremiumSearchEdit;
    this.privateChoosePremiumSearchNotice = privateChoosePremiumSearchNotice;
    this.privateChoosePremiumSearchText = privateChoosePremiumSearchText;
    this.privateChoosePremiumSearchTextLayout = privateChoosePremiumSearchTextLayout;
    this.privateChoosePremiumTextHint = privateChoosePremiumTextHint;
    this.privateChoosePremiumTopLayout = privateChoosePremiumTopLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneChoosePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneChoosePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the inflated root itself and not the
    // parent; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_phone_choose_premium, parent, false);
    // A true flag with a null parent fails here with NullPointerException; with a real parent, the
    // root is appended as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout or an equivalent tree: each of the thirteen
   * ids must be found under it, and rootView itself must be a LinearLayout.
   */
  @NonNull
  public static ActivityPrivatePhoneChoosePremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup. id is reassigned before each later lookup, so a break always leaves the
      // failing id in it.
      id = R.id.private_choose_continue;
      LinearLayout privateChooseContinue = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseContinue == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_back;
      // Found as a plain View because typed access to its contents comes from the nested binding
      // made right after.
      View privateChoosePremiumBack = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumBack == null) {
        break missingId;
      }
      // Built as soon as its view is found, before the remaining eleven ids are searched.
      TopbarNavigationBackBinding binding_privateChoosePremiumBack = TopbarNavigationBackBinding.bind(privateChoosePremiumBack);

      id = R.id.private_choose_premium_continue_btn;
      TextView privateChoosePremiumContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumContinueBtn == null) {
        break missingId;
      }

      id = R.id.private_choose_premium_listview;
      ListView privateChoosePremiumListview = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumListview == null) {
        break missingId;
      }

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

      id = R.id.private_choose_premium_search_notice;
      TextView privateChoosePremiumSearchNotice = ViewBindings.findChildViewById(rootView, id);
      if (privateChoosePremiumSearchNotice == null) {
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

      // right_layout is also used by the choose-enter and premium-search layouts, but the lookup
      // is confined to rootView's tree, so only this layout's view can match.
      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityPrivatePhoneChoosePremiumBinding((LinearLayout) rootView,
          privateChooseContinue, binding_privateChoosePremiumBack, privateChoosePremiumContinueBtn,
          privateChoosePremiumListview, privateChoosePremiumSearchBtn,
          privateChoosePremiumSearchClear, privateChoosePremiumSearchEdit,
          privateChoosePremiumSearchNotice, privateChoosePremiumSearchText,
          privateChoosePremiumSearchTextLayout, privateChoosePremiumTextHint,
          privateChoosePremiumTopLayout, rightLayout);
    }
    // For example, if private_choose_premium_search_notice is absent, the earlier lookups pass and
    // the block breaks with id equal to R.id.private_choose_premium_search_notice. The message
    // then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
