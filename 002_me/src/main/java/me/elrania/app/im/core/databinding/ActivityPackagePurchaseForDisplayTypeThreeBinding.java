/*
 * Binds the display-type-three package purchase screen into typed fields. Its root is a ScrollView
 * that also serves as the content container. The two inflate overloads inflate the layout and pass
 * the result to bind. bind resolves each required view in a fixed order, wraps the included
 * display and rules layouts in their own bindings, and builds the object only when all are found.
 * A missing view ends the call with an exception naming it, so no half-filled binding is ever
 * returned.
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

public final class ActivityPackagePurchaseForDisplayTypeThreeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same view as layoutContent.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BGABanner bannerImagePagers;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ScrollView layoutContent;

  /**
   * Binding for the included display-three layout, created in bind from the view with ID
   * layout_display_three.
   */
  @NonNull
  public final LayoutAdUserStyleDisplayThreeBinding layoutDisplayThree;

  /**
   * The same rules binding class is used by the other purchase screens, each built from its own
   * screen's layout_rules view.
   */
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
   * Only bind calls this, and only after every view has been found.
   */
  private ActivityPackagePurchaseForDisplayTypeThreeBinding(@NonNull ScrollView rootView,
      @NonNull BGABanner bannerImagePagers, @NonNull ImageView ivClose,
      @NonNull ScrollView layoutContent,
      @NonNull LayoutAdUserStyleDisplayThreeBinding layoutDisplayThree,
      @NonNull IncludePackagePurchaseRulesBinding layoutRules, @NonNull LinearLayout llNote,
      @NonNull TextView tvPhoneNumberTitle, @NonNull TextView tvPhoneNumberValue,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.bannerImagePagers = bannerImagePagers;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.layoutDisplayThree = layoutDisplayThree;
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
   * Shortcut for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's root instead of the parent; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_display_type_three, parent, false);
    // parent must not be null when this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeThreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break jumps past the return, and the
    // error path reads id to name the view that was not found.
    missingId: {
      id = R.id.banner_image_pagers;
      BGABanner bannerImagePagers = ViewBindings.findChildViewById(rootView, id);
      if (bannerImagePagers == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The content field is the root itself. A layout whose root is not a ScrollView throws a
      // ClassCastException here.
      ScrollView layoutContent = (ScrollView) rootView;

      id = R.id.layout_display_three;
      View layoutDisplayThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisplayThree == null) {
        break missingId;
      }
      // Binding the included layout runs that layout's own ID checks; a view missing inside it
      // throws from that call.
      LayoutAdUserStyleDisplayThreeBinding binding_layoutDisplayThree = LayoutAdUserStyleDisplayThreeBinding.bind(layoutDisplayThree);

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

      // Last of the required lookups. With all found, control reaches the return and never the
      // exception below.
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ActivityPackagePurchaseForDisplayTypeThreeBinding((ScrollView) rootView,
          bannerImagePagers, ivClose, layoutContent, binding_layoutDisplayThree,
          binding_layoutRules, llNote, tvPhoneNumberTitle, tvPhoneNumberValue, tvSkip);
    }
    // getResourceName gives a package-qualified name, e.g. one of the form package:id/ll_note when
    // ll_note is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
