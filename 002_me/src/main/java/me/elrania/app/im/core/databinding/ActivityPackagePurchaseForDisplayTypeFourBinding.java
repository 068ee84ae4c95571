/*
 * Binds the views of the display-type-four package purchase screen, whose root is a ScrollView,
 * into typed final fields. Both inflate overloads end in bind, and bind can also be called
 * directly on a view tree the caller already has. bind looks up each required view by ID and
 * passes the two included sub-layouts to their own binding classes. If any ID is absent it throws,
 * so a returned object always has every field set. getRoot hands back the root view, which the
 * caller places in a window or parent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import me.elrania.app.im.core.R;

public final class ActivityPackagePurchaseForDisplayTypeFourBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object as layoutContent, because bind uses the
   * root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BGABanner bannerImagePagers;

  @NonNull
  public final ImageView ivClose;

  /**
   * Not found by ID: bind casts the root itself, so this field and getRoot return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView layoutContent;

  /**
   * Nested binding for an included layout, built from the view found under layout_display_four;
   * the views inside that layout are reached through this object's own fields.
   */
  @NonNull
  public final LayoutAdUserStyleDisplayFourBinding layoutDisplayFour;

  @NonNull
  public final IncludePackagePurchaseRulesBinding layoutRules;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final TextView tvPhoneNumberTitle;

  @NonNull
  public final TextView tvPhoneNumberValue;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so every instance comes from bind, which has already checked that each view exists
   * before calling this.
   */
  private ActivityPackagePurchaseForDisplayTypeFourBinding(@NonNull ScrollView rootView,
      @NonNull BGABanner bannerImagePagers, @NonNull ImageView ivClose,
      @NonNull ScrollView layoutContent, @NonNull LayoutAdUserStyleDisplayFourBinding layoutDisplayFour,
      @NonNull IncludePackagePurchaseRulesBinding layoutRules, @NonNull LinearLayout llNote,
      @NonNull TextView tvPhoneNumberTitle, @NonNull TextView tvPhoneNumberValue,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.bannerImagePagers = bannerImagePagers;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.layoutDisplayFour = layoutDisplayFour;
    this.layoutRules = layoutRules;
    this.llNote = llNote;
    this.tvPhoneNumberTitle = tvPhoneNumberTitle;
    this.tvPhoneNumberValue = tvPhoneNumberValue;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so that the parent, if given, only supplies layout params.
    // Attaching with true would make inflate return the parent rather than the layout's root, so
    // addView is called separately below.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_display_type_four, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeFourBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path. id always holds the last
    // ID tried, so the message names the first missing view in this order.
    missingId: {
      id = R.id.banner_image_pagers;
      // Searches the views below rootView for this ID; null means the layout in use has no such
      // view.
      BGABanner bannerImagePagers = ViewBindings.findChildViewById(rootView, id);
      if (bannerImagePagers == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ScrollView fails here
      // with a ClassCastException instead of the missing-view error.
      ScrollView layoutContent = (ScrollView) rootView;

      id = R.id.layout_display_four;
      View layoutDisplayFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisplayFour == null) {
        break missingId;
      }
      // The included layout's bind checks its own children and can throw the same kind of
      // exception for an ID inside it.
      LayoutAdUserStyleDisplayFourBinding binding_layoutDisplayFour = LayoutAdUserStyleDisplayFourBinding.bind(layoutDisplayFour);

      id = R.id.layout_rules;
      View layoutRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutRules == null) {
        break missingId;
      }
      IncludePackagePurchaseRulesBinding binding_layoutRules = IncludePackagePurchaseRulesBinding.bind(layoutRules);

      id = R.id.ll_note;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_title;
      TextView tvPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_value;
      TextView tvPhoneNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no argument is null.
      return new ActivityPackagePurchaseForDisplayTypeFourBinding((ScrollView) rootView,
          bannerImagePagers, ivClose, layoutContent, binding_layoutDisplayFour, binding_layoutRules,
          llNote, tvPhoneNumberTitle, tvPhoneNumberValue, tvSkip);
    }
    // Example: if tv_skip is the first view not found, id still holds R.id.tv_skip, and
    // getResourceName turns it into a qualified name of the form package:id/tv_skip for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
