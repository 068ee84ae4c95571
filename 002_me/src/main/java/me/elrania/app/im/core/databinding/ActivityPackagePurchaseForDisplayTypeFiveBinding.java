/*
 * Inflates activity_package_purchase_for_display_type_five and binds its ScrollView root to eleven
 * fields. These are a BGABanner, four ImageViews, two included layouts wrapped as
 * LayoutAdUserStyleDisplayFiveBinding and IncludePackagePurchaseRulesBinding, two TextViews and a
 * plain View. The eleventh field, layoutContent, is the root itself rather than a looked-up child.
 * bind checks the ten looked-up ids in order and throws a NullPointerException naming the first
 * missing one; only when all are present does it call the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import me.elrania.app.im.core.R;

public final class ActivityPackagePurchaseForDisplayTypeFiveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * BGABanner comes from the bgabanner library; the lookup below casts to it, so another view
   * class under banner_pagers throws ClassCastException.
   */
  @NonNull
  public final BGABanner bannerPagers;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivHeadIcon;

  @NonNull
  public final ImageView ivTail;

  /**
   * Same object as rootView; both fields point at the one ScrollView.
   */
  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final LayoutAdUserStyleDisplayFiveBinding layoutDisplayFive;

  @NonNull
  public final IncludePackagePurchaseRulesBinding layoutRules;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewGuide;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as layoutContent.
   */
  private ActivityPackagePurchaseForDisplayTypeFiveBinding(@NonNull ScrollView rootView,
      @NonNull BGABanner bannerPagers, @NonNull ImageView ivClose, @NonNull ImageView ivHead,
      @NonNull ImageView ivHeadIcon, @NonNull ImageView ivTail, @NonNull ScrollView layoutContent,
      @NonNull LayoutAdUserStyleDisplayFiveBinding layoutDisplayFive,
      @NonNull IncludePackagePurchaseRulesBinding layoutRules, @NonNull TextView tvSkip,
      @NonNull TextView tvTitle, @NonNull View viewGuide) {
    this.rootView = rootView;
    this.bannerPagers = bannerPagers;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivHeadIcon = ivHeadIcon;
    this.ivTail = ivTail;
    this.layoutContent = layoutContent;
    this.layoutDisplayFive = layoutDisplayFive;
    this.layoutRules = layoutRules;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
    this.viewGuide = viewGuide;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params; addView attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_display_type_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForDisplayTypeFiveBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_pagers;
      BGABanner bannerPagers = ViewBindings.findChildViewById(rootView, id);
      if (bannerPagers == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      ImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.iv_tail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      // layoutContent is the root itself, taken by cast rather than looked up, since
      // ViewBindings.findChildViewById searches only the root's children. No null check is needed
      // and id is left unchanged; a root of another type throws ClassCastException here.
      ScrollView layoutContent = (ScrollView) rootView;

      id = R.id.layout_display_five;
      View layoutDisplayFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisplayFive == null) {
        break missingId;
      }
      // The include is wrapped right after it is found, so a failure inside the nested bind throws
      // before layout_rules is looked up.
      LayoutAdUserStyleDisplayFiveBinding binding_layoutDisplayFive = LayoutAdUserStyleDisplayFiveBinding.bind(layoutDisplayFive);

      id = R.id.layout_rules;
      View layoutRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutRules == null) {
        break missingId;
      }
      IncludePackagePurchaseRulesBinding binding_layoutRules = IncludePackagePurchaseRulesBinding.bind(layoutRules);

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_guide;
      // Kept as a plain View, so any view class under view_guide is accepted.
      View viewGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide == null) {
        break missingId;
      }

      // The root was already cast to ScrollView above, so this cast cannot fail by the time it is
      // reached.
      return new ActivityPackagePurchaseForDisplayTypeFiveBinding((ScrollView) rootView,
          bannerPagers, ivClose, ivHead, ivHeadIcon, ivTail, layoutContent,
          binding_layoutDisplayFive, binding_layoutRules, tvSkip, tvTitle, viewGuide);
    }
    // For example, a missing tv_title is reported after eight lookups, banner_pagers through
    // tv_skip, succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
