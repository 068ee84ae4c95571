/*
 * Exposes three feature LinearLayouts and eight TextViews of item_manage_subscription beneath a
 * FrameLayout root. Only bind creates the holder, reached directly or through either inflate
 * overload. It does so after all eleven ids have been found in declaration order. Unlike the other
 * bindings in this package, every field here is final, so the references stay tied to the views
 * found at bind time.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemManageSubscriptionBinding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout. bind casts to it, so the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAdFreeFeature;

  @NonNull
  public final LinearLayout llNormalSubsFeature;

  @NonNull
  public final LinearLayout llPackageSubsFeature;

  @NonNull
  public final TextView tvEndPlan;

  /**
   * tvFeature1 to tvFeature4 are four separate TextViews looked up by their own ids. Nothing in
   * this class links them to the three feature containers.
   */
  @NonNull
  public final TextView tvFeature1;

  @NonNull
  public final TextView tvFeature2;

  @NonNull
  public final TextView tvFeature3;

  @NonNull
  public final TextView tvFeature4;

  @NonNull
  public final TextView tvKeepPlan;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes eleven child references plus the root. The call in bind must keep this exact order,
   * because several neighbouring parameters share the TextView type and a swap would still
   * compile.
   */
  private ItemManageSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llAdFreeFeature, @NonNull LinearLayout llNormalSubsFeature,
      @NonNull LinearLayout llPackageSubsFeature, @NonNull TextView tvEndPlan,
      @NonNull TextView tvFeature1, @NonNull TextView tvFeature2, @NonNull TextView tvFeature3,
      @NonNull TextView tvFeature4, @NonNull TextView tvKeepPlan, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llAdFreeFeature = llAdFreeFeature;
    this.llNormalSubsFeature = llNormalSubsFeature;
    this.llPackageSubsFeature = llPackageSubsFeature;
    this.tvEndPlan = tvEndPlan;
    this.tvFeature1 = tvFeature1;
    this.tvFeature2 = tvFeature2;
    this.tvFeature3 = tvFeature3;
    this.tvFeature4 = tvFeature4;
    this.tvKeepPlan = tvKeepPlan;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_manage_subscription, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Example: a layout lacking ll_package_subs_feature stops after two successful lookups and
      // reports that id. tv_end_plan and every later id are never searched.
      id = R.id.ll_ad_free_feature;
      LinearLayout llAdFreeFeature = ViewBindings.findChildViewById(rootView, id);
      if (llAdFreeFeature == null) {
        break missingId;
      }

      id = R.id.ll_normal_subs_feature;
      LinearLayout llNormalSubsFeature = ViewBindings.findChildViewById(rootView, id);
      if (llNormalSubsFeature == null) {
        break missingId;
      }

      id = R.id.ll_package_subs_feature;
      LinearLayout llPackageSubsFeature = ViewBindings.findChildViewById(rootView, id);
      if (llPackageSubsFeature == null) {
        break missingId;
      }

      id = R.id.tv_end_plan;
      TextView tvEndPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvEndPlan == null) {
        break missingId;
      }

      id = R.id.tv_feature1;
      TextView tvFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature1 == null) {
        break missingId;
      }

      id = R.id.tv_feature2;
      TextView tvFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature2 == null) {
        break missingId;
      }

      id = R.id.tv_feature3;
      TextView tvFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature3 == null) {
        break missingId;
      }

      id = R.id.tv_feature4;
      TextView tvFeature4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature4 == null) {
        break missingId;
      }

      id = R.id.tv_keep_plan;
      TextView tvKeepPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepPlan == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven locals are non-null. The FrameLayout cast is the last check
      // and throws ClassCastException for any other root type.
      return new ItemManageSubscriptionBinding((FrameLayout) rootView, llAdFreeFeature,
          llNormalSubsFeature, llPackageSubsFeature, tvEndPlan, tvFeature1, tvFeature2, tvFeature3,
          tvFeature4, tvKeepPlan, tvPhoneNumber, tvTitle);
    }
    // The message joins the fixed prefix with the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
