/*
 * Gives typed access to twelve id-bearing views of item_profile_gender under a LinearLayout root:
 * three ImageViews, three LinearLayouts, a RelativeLayout, two TextViews and three dividers.
 * Either inflate overload passes the tree to bind. bind resolves the ids in declaration order and
 * builds the holder only when all twelve are found. The first missing id stops the search and is
 * named in a NullPointerException.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemProfileGenderBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivFemale;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public ImageView ivMale;

  @NonNull
  public LinearLayout llContainerGender;

  @NonNull
  public LinearLayout llGenderFemale;

  @NonNull
  public LinearLayout llGenderMale;

  @NonNull
  public RelativeLayout rlContainer;

  @NonNull
  public TextView tvLabel;

  @NonNull
  public TextView tvText;

  /**
   * The three dividers are plain Views, so any view class under their ids is accepted.
   */
  @NonNull
  public View viewDivideBottom;

  @NonNull
  public View viewDivideMidTop;

  @NonNull
  public View viewDivideTop;

  /**
   * Private, so every instance comes from bind with all twelve references already checked for
   * null.
   */
  private ItemProfileGenderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFemale,
      @NonNull ImageView ivIcon, @NonNull ImageView ivMale, @NonNull LinearLayout llContainerGender,
      @NonNull LinearLayout llGenderFemale, @NonNull LinearLayout llGenderMale,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvLabel, @NonNull TextView tvText,
      @NonNull View viewDivideBottom, @NonNull View viewDivideMidTop, @NonNull View viewDivideTop) {
    this.rootView = rootView;
    this.ivFemale = ivFemale;
    this.ivIcon = ivIcon;
    this.ivMale = ivMale;
    this.llContainerGender = llContainerGender;
    this.llGenderFemale = llGenderFemale;
    this.llGenderMale = llGenderMale;
    this.rlContainer = rlContainer;
    this.tvLabel = tvLabel;
    this.tvText = tvText;
    this.viewDivideBottom = viewDivideBottom;
    this.viewDivideMidTop = viewDivideMidTop;
    this.viewDivideTop = viewDivideTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.item_profile_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflation, so a layout that lacks any of these ids fails at once instead
    // of at first field access.
    return bind(root);
  }

  @NonNull
  public static ItemProfileGenderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if ll_gender_male is missing, the three ImageViews and the first two LinearLayouts
    // have been found. rl_container onward is skipped, and the message names ll_gender_male.
    missingId: {
      id = R.id.iv_female;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.ll_container_gender;
      LinearLayout llContainerGender = ViewBindings.findChildViewById(rootView, id);
      if (llContainerGender == null) {
        break missingId;
      }

      id = R.id.ll_gender_female;
      LinearLayout llGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (llGenderFemale == null) {
        break missingId;
      }

      id = R.id.ll_gender_male;
      LinearLayout llGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (llGenderMale == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_divide_bottom;
      View viewDivideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideBottom == null) {
        break missingId;
      }

      id = R.id.view_divide_mid_top;
      View viewDivideMidTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideMidTop == null) {
        break missingId;
      }

      id = R.id.view_divide_top;
      View viewDivideTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideTop == null) {
        break missingId;
      }

      // Neighbouring arguments share types (ivFemale, ivIcon and ivMale; the three dividers), so
      // the order must match the constructor exactly. A swap would compile and bind the wrong
      // views.
      return new ItemProfileGenderBinding((LinearLayout) rootView, ivFemale, ivIcon, ivMale,
          llContainerGender, llGenderFemale, llGenderMale, rlContainer, tvLabel, tvText,
          viewDivideBottom, viewDivideMidTop, viewDivideTop);
    }
    // getResourceName gives the failing id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
