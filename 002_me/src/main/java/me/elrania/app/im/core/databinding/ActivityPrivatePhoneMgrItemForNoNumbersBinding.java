package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three ConstraintLayout entries with matching add images and title and description texts.
 * It also holds two divider views and the more private phone new views.
 */
public final class ActivityPrivatePhoneMgrItemForNoNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only field types here that come from the ConstraintLayout library. The other fields are
   * platform widgets.
   */
  @NonNull
  public final ConstraintLayout clInternationalMediaNumber;

  @NonNull
  public final ConstraintLayout clSocialNumber;

  @NonNull
  public final ConstraintLayout clVanityNumber;

  /**
   * There are two divider fields for three entries, and none is named for the vanity entry.
   */
  @NonNull
  public final View divideInternationalMediaNumber;

  @NonNull
  public final View divideSocialNumber;

  @NonNull
  public final ImageView ivAddPhoneNumber;

  @NonNull
  public final ImageView ivAddSocialNumber;

  @NonNull
  public final ImageView ivAddVanityNumber;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llContainerNoNumbers;

  @NonNull
  public final LinearLayout morePrivatePhoneNew;

  @NonNull
  public final TextView morePrivatePhoneNewAdd;

  @NonNull
  public final ImageView morePrivatePhoneNewAlert;

  @NonNull
  public final LinearLayout morePrivatePhoneNewCountryShrink;

  @NonNull
  public final TextView morePrivatePhoneNewFist;

  @NonNull
  public final LinearLayout moreSocialNumberCountryShrink;

  @NonNull
  public final RelativeLayout rlOwnNumberContainer;

  @NonNull
  public final TextView tvInternationMediaNumberDesc;

  @NonNull
  public final TextView tvInternationMediaNumberTittle;

  @NonNull
  public final TextView tvSocialNumberDesc;

  @NonNull
  public final TextView tvSocialNumberTittle;

  @NonNull
  public final TextView tvVanityNumberDesc;

  @NonNull
  public final TextView tvVanityNumberTittle;

  /**
   * Private. Twenty-three child views plus the root are each stored as given, with no null checks.
   */
  private ActivityPrivatePhoneMgrItemForNoNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clInternationalMediaNumber,
      @NonNull ConstraintLayout clSocialNumber, @NonNull ConstraintLayout clVanityNumber,
      @NonNull View divideInternationalMediaNumber, @NonNull View divideSocialNumber,
      @NonNull ImageView ivAddPhoneNumber, @NonNull ImageView ivAddSocialNumber,
      @NonNull ImageView ivAddVanityNumber, @NonNull ImageView ivState,
      @NonNull LinearLayout llContainerNoNumbers, @NonNull LinearLayout morePrivatePhoneNew,
      @NonNull TextView morePrivatePhoneNewAdd, @NonNull ImageView morePrivatePhoneNewAlert,
      @NonNull LinearLayout morePrivatePhoneNewCountryShrink,
      @NonNull TextView morePrivatePhoneNewFist,
      @NonNull LinearLayout moreSocialNumberCountryShrink,
      @NonNull RelativeLayout rlOwnNumberContainer,
      @NonNull TextView tvInternationMediaNumberDesc,
      @NonNull TextView tvInternationMediaNumberTittle, @NonNull TextView tvSocialNumberDesc,
      @NonNull TextView tvSocialNumberTittle, @NonNull TextView tvVanityNumberDesc,
      @NonNull TextView tvVanityNumberTittle) {
    this.rootView = rootView;
    this.clInternationalMediaNumber = clInternationalMediaNumber;
    this.clSocialNumber = clSocialNumber;
    this.clVanityNumber = clVanityNumber;
    this.divideInternationalMediaNumber = divideInternationalMediaNumber;
    this.divideSocialNumber = divideSocialNumber;
    this.ivAddPhoneNumber = ivAddPhoneNumber;
    this.ivAddSocialNumber = ivAddSocialNumber;
    this.ivAddVanityNumber = ivAddVanityNumber;
    this.ivState = ivState;
    this.llContainerNoNumbers = llContainerNoNumbers;
    this.morePrivatePhoneNew = morePrivatePhoneNew;
    this.morePrivatePhoneNewAdd = morePrivatePhoneNewAdd;
    this.morePrivatePhoneNewAlert = morePrivatePhoneNewAlert;
    this.morePrivatePhoneNewCountryShrink = morePrivatePhoneNewCountryShrink;
    this.morePrivatePhoneNewFist = morePrivatePhoneNewFist;
    this.moreSocialNumberCountryShrink = moreSocialNumberCountryShrink;
    this.rlOwnNumberContainer = rlOwnNumberContainer;
    this.tvInternationMediaNumberDesc = tvInternationMediaNumberDesc;
    this.tvInternationMediaNumberTittle = tvInternationMediaNumberTittle;
    this.tvSocialNumberDesc = tvSocialNumberDesc;
    this.tvSocialNumberTittle = tvSocialNumberTittle;
    this.tvVanityNumberDesc = tvVanityNumberDesc;
    this.tvVanityNumberTittle = tvVanityNumberTittle;
  }

  /**
   * Returns the root given at construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
