/*
 * Binds the activity_private_phone_mgr_item_for_no_numbers layout: twenty-three required child
 * views under a LinearLayout root, including three ConstraintLayouts from
 * androidx.constraintlayout, two untyped divider Views, ImageViews, LinearLayouts and TextViews.
 * Both inflate overloads inflate the layout, attach it by hand when asked, and call bind. bind
 * resolves every id in a fixed order and constructs the instance only after the last one is found.
 * Otherwise it throws a NullPointerException naming the first absent id. The instance keeps only
 * these references and no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneMgrItemForNoNumbersBinding implements ViewBinding {
  /**
   * The root that bind received, cast to LinearLayout and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ConstraintLayout, so this binding depends on the constraintlayout library at compile
   * time.
   */
  @NonNull
  public final ConstraintLayout clInternationalMediaNumber;

  @NonNull
  public final ConstraintLayout clSocialNumber;

  @NonNull
  public final ConstraintLayout clVanityNumber;

  /**
   * Held as plain View, so only View members such as visibility apply without a cast.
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
   * Private; bind is the only caller, and it passes twenty-three references it has already checked
   * for null.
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
   * Returns the stored root with its LinearLayout type, the same object every time.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForNoNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root gets no parent LayoutParams and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForNoNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because with true LayoutInflater would return the parent
    // instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_private_phone_mgr_item_for_no_numbers, parent, false);
    // Manual attach; a true flag with a null parent throws NullPointerException, and otherwise the
    // root becomes the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation makes a layout missing any of the twenty-three ids fail here,
    // before the caller uses a field.
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForNoNumbersBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it identifies exactly the id that was not
    // found.
    int id;
    // Any break skips all later lookups and the constructor, and goes straight to the error
    // reporting after the block.
    missingId: {
      id = R.id.cl_international_media_number;
      // The lookup result is typed by the variable's declared class; the null check only proves
      // that a view with this id exists under rootView.
      ConstraintLayout clInternationalMediaNumber = ViewBindings.findChildViewById(rootView, id);
      if (clInternationalMediaNumber == null) {
        break missingId;
      }

      id = R.id.cl_social_number;
      ConstraintLayout clSocialNumber = ViewBindings.findChildViewById(rootView, id);
      if (clSocialNumber == null) {
        break missingId;
      }

      id = R.id.cl_vanity_number;
      ConstraintLayout clVanityNumber = ViewBindings.findChildViewById(rootView, id);
      if (clVanityNumber == null) {
        break missingId;
      }

      id = R.id.divide_international_media_number;
      // A plain View lookup, so any view class carrying this id satisfies the check.
      View divideInternationalMediaNumber = ViewBindings.findChildViewById(rootView, id);
      if (divideInternationalMediaNumber == null) {
        break missingId;
      }

      id = R.id.divide_social_number;
      View divideSocialNumber = ViewBindings.findChildViewById(rootView, id);
      if (divideSocialNumber == null) {
        break missingId;
      }

      id = R.id.iv_add_phone_number;
      ImageView ivAddPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_add_social_number;
      ImageView ivAddSocialNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSocialNumber == null) {
        break missingId;
      }

      id = R.id.iv_add_vanity_number;
      ImageView ivAddVanityNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivAddVanityNumber == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_container_no_numbers;
      LinearLayout llContainerNoNumbers = ViewBindings.findChildViewById(rootView, id);
      if (llContainerNoNumbers == null) {
        break missingId;
      }

      id = R.id.more_private_phone_new;
      LinearLayout morePrivatePhoneNew = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNew == null) {
        break missingId;
      }

      id = R.id.more_private_phone_new_add;
      TextView morePrivatePhoneNewAdd = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNewAdd == null) {
        break missingId;
      }

      id = R.id.more_private_phone_new_alert;
      ImageView morePrivatePhoneNewAlert = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNewAlert == null) {
        break missingId;
      }

      id = R.id.more_private_phone_new_country_shrink;
      LinearLayout morePrivatePhoneNewCountryShrink = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNewCountryShrink == null) {
        break missingId;
      }

      id = R.id.more_private_phone_new_fist;
      TextView morePrivatePhoneNewFist = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNewFist == null) {
        break missingId;
      }

      id = R.id.more_social_number_country_shrink;
      LinearLayout moreSocialNumberCountryShrink = ViewBindings.findChildViewById(rootView, id);
      if (moreSocialNumberCountryShrink == null) {
        break missingId;
      }

      // rl_own_number_container also appears in the daily-lottery, free-credits and numbers item
      // layouts; this lookup only searches this layout's tree.
      id = R.id.rl_own_number_container;
      RelativeLayout rlOwnNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlOwnNumberContainer == null) {
        break missingId;
      }

      id = R.id.tv_internation_media_number_desc;
      TextView tvInternationMediaNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInternationMediaNumberDesc == null) {
        break missingId;
      }

      id = R.id.tv_internation_media_number_tittle;
      TextView tvInternationMediaNumberTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvInternationMediaNumberTittle == null) {
        break missingId;
      }

      id = R.id.tv_social_number_desc;
      TextView tvSocialNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialNumberDesc == null) {
        break missingId;
      }

      id = R.id.tv_social_number_tittle;
      TextView tvSocialNumberTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialNumberTittle == null) {
        break missingId;
      }

      id = R.id.tv_vanity_number_desc;
      TextView tvVanityNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVanityNumberDesc == null) {
        break missingId;
      }

      id = R.id.tv_vanity_number_tittle;
      TextView tvVanityNumberTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvVanityNumberTittle == null) {
        break missingId;
      }

      // Reached only after all twenty-three checks pass; the cast still throws ClassCastException
      // if rootView is not a LinearLayout.
      return new ActivityPrivatePhoneMgrItemForNoNumbersBinding((LinearLayout) rootView,
          clInternationalMediaNumber, clSocialNumber, clVanityNumber,
          divideInternationalMediaNumber, divideSocialNumber, ivAddPhoneNumber, ivAddSocialNumber,
          ivAddVanityNumber, ivState, llContainerNoNumbers, morePrivatePhoneNew,
          morePrivatePhoneNewAdd, morePrivatePhoneNewAlert, morePrivatePhoneNewCountryShrink,
          morePrivatePhoneNewFist, moreSocialNumberCountryShrink, rlOwnNumberContainer,
          tvInternationMediaNumberDesc, tvInternationMediaNumberTittle, tvSocialNumberDesc,
          tvSocialNumberTittle, tvVanityNumberDesc, tvVanityNumberTittle);
    }
    // For example, if tv_social_number_desc is absent, the nineteen earlier checks pass and id
    // equals R.id.tv_social_number_desc here. The message then ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException rather than a dedicated type, so a caller that
    // wants to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
