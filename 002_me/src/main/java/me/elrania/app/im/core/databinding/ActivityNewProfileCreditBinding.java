/*
 * Binds the twenty-three required views of R.layout.activity_new_profile_credit to typed fields on
 * a ConstraintLayout root. They are eight TextViews, five ImageViews, five ConstraintLayout rows,
 * a FrameLayout, a plain View and three custom view types. inflate builds the tree and passes its
 * root to bind, which looks up each ID in declaration order and hands the results to the private
 * constructor. The first ID that cannot be found ends bind with a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.ProfileCoverViewFlipper;

public final class ActivityNewProfileCreditBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Found under the declared CircleImageView type; a different class under R.id.contact_head_img
   * throws ClassCastException in bind.
   */
  @NonNull
  public CircleImageView contactHeadImg;

  @NonNull
  public ConstraintLayout contactNameLayout;

  /**
   * Stored under its declared ProfileCoverViewFlipper type; coverImg and coverShowLayout are
   * separate lookups beside it.
   */
  @NonNull
  public ProfileCoverViewFlipper coverFlipper;

  @NonNull
  public ImageView coverImg;

  /**
   * Declared as TextView, so bind accepts any TextView subclass under this ID.
   */
  @NonNull
  public TextView coverImgEditText;

  @NonNull
  public ImageView coverImgGuideArrow;

  @NonNull
  public FrameLayout coverShowLayout;

  @NonNull
  public TextView elraniaId;

  @NonNull
  public ConstraintLayout elraniaIdLayout;

  @NonNull
  public ConstraintLayout feelingLayout;

  @NonNull
  public TextView feelingStatus;

  @NonNull
  public TextView feelingText;

  @NonNull
  public ConstraintLayout genderLayout;

  @NonNull
  public TextView genderText;

  /**
   * getCreditsDelIcon, getCreditsMoneyIcon, getCreditsTipsLayout and getCreditsTipsText are plain
   * fields despite the get prefix; nothing computes them.
   */
  @NonNull
  public ImageView getCreditsDelIcon;

  @NonNull
  public ImageView getCreditsMoneyIcon;

  @NonNull
  public ConstraintLayout getCreditsTipsLayout;

  @NonNull
  public TextView getCreditsTipsText;

  /**
   * Only stored; the binding attaches no click handling to it.
   */
  @NonNull
  public ImageView ivCopy;

  @NonNull
  public TextView nameStatus;

  @NonNull
  public TextView nameText;

  /**
   * Plain View lookup: only presence under R.id.space_view is checked.
   */
  @NonNull
  public View spaceView;

  /**
   * Holds the CommonTitleView itself; unlike an included layout it gets no nested binding, so its
   * children are not exposed here.
   */
  @NonNull
  public CommonTitleView titleView;

  /**
   * Parameters follow lookup order and must match the return in bind; eight TextView, five
   * ImageView and five ConstraintLayout parameters mean many swaps would still compile.
   */
  private ActivityNewProfileCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView contactHeadImg, @NonNull ConstraintLayout contactNameLayout,
      @NonNull ProfileCoverViewFlipper coverFlipper, @NonNull ImageView coverImg,
      @NonNull TextView coverImgEditText, @NonNull ImageView coverImgGuideArrow,
      @NonNull FrameLayout coverShowLayout, @NonNull TextView elraniaId,
      @NonNull ConstraintLayout elraniaIdLayout, @NonNull ConstraintLayout feelingLayout,
      @NonNull TextView feelingStatus, @NonNull TextView feelingText,
      @NonNull ConstraintLayout genderLayout, @NonNull TextView genderText,
      @NonNull ImageView getCreditsDelIcon, @NonNull ImageView getCreditsMoneyIcon,
      @NonNull ConstraintLayout getCreditsTipsLayout, @NonNull TextView getCreditsTipsText,
      @NonNull ImageView ivCopy, @NonNull TextView nameStatus, @NonNull TextView nameText,
      @NonNull View spaceView, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.contactHeadImg = contactHeadImg;
    this.contactNameLayout = contactNameLayout;
    this.coverFlipper = coverFlipper;
    this.coverImg = coverImg;
    this.coverImgEditText = coverImgEditText;
    this.coverImgGuideArrow = coverImgGuideArrow;
    this.coverShowLayout = coverShowLayout;
    this.elraniaId = elraniaId;
    this.elraniaIdLayout = elraniaIdLayout;
    this.feelingLayout = feelingLayout;
    this.feelingStatus = feelingStatus;
    this.feelingText = feelingText;
    this.genderLayout = genderLayout;
    this.genderText = genderText;
    this.getCreditsDelIcon = getCreditsDelIcon;
    this.getCreditsMoneyIcon = getCreditsMoneyIcon;
    this.getCreditsTipsLayout = getCreditsTipsLayout;
    this.getCreditsTipsText = getCreditsTipsText;
    this.ivCopy = ivCopy;
    this.nameStatus = nameStatus;
    this.nameText = nameText;
    this.spaceView = spaceView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewProfileCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewProfileCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching, if requested, happens by hand below
    // so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_new_profile_credit, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewProfileCreditBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failed ID outlives the break.
    int id;
    // Twenty-three lookups, each setting id before searching. If gender_text and name_text are
    // both missing, thirteen lookups succeed and the block breaks at gender_text, so the message
    // names only gender_text and name_text is never checked.
    missingId: {
      id = R.id.contact_head_img;
      CircleImageView contactHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (contactHeadImg == null) {
        break missingId;
      }

      id = R.id.contact_name_layout;
      ConstraintLayout contactNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactNameLayout == null) {
        break missingId;
      }

      id = R.id.cover_flipper;
      ProfileCoverViewFlipper coverFlipper = ViewBindings.findChildViewById(rootView, id);
      if (coverFlipper == null) {
        break missingId;
      }

      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_img_edit_text;
      TextView coverImgEditText = ViewBindings.findChildViewById(rootView, id);
      if (coverImgEditText == null) {
        break missingId;
      }

      id = R.id.cover_img_guide_arrow;
      ImageView coverImgGuideArrow = ViewBindings.findChildViewById(rootView, id);
      if (coverImgGuideArrow == null) {
        break missingId;
      }

      id = R.id.cover_show_layout;
      FrameLayout coverShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverShowLayout == null) {
        break missingId;
      }

      id = R.id.elrania_id;
      TextView elraniaId = ViewBindings.findChildViewById(rootView, id);
      if (elraniaId == null) {
        break missingId;
      }

      id = R.id.elrania_id_layout;
      ConstraintLayout elraniaIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (elraniaIdLayout == null) {
        break missingId;
      }

      id = R.id.feeling_layout;
      ConstraintLayout feelingLayout = ViewBindings.findChildViewById(rootView, id);
      if (feelingLayout == null) {
        break missingId;
      }

      id = R.id.feeling_status;
      TextView feelingStatus = ViewBindings.findChildViewById(rootView, id);
      if (feelingStatus == null) {
        break missingId;
      }

      id = R.id.feeling_text;
      TextView feelingText = ViewBindings.findChildViewById(rootView, id);
      if (feelingText == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      ConstraintLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.gender_text;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.get_credits_del_icon;
      ImageView getCreditsDelIcon = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsDelIcon == null) {
        break missingId;
      }

      id = R.id.get_credits_money_icon;
      ImageView getCreditsMoneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsMoneyIcon == null) {
        break missingId;
      }

      id = R.id.get_credits_tips_layout;
      ConstraintLayout getCreditsTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsTipsLayout == null) {
        break missingId;
      }

      id = R.id.get_credits_tips_text;
      TextView getCreditsTipsText = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsTipsText == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.name_status;
      TextView nameStatus = ViewBindings.findChildViewById(rootView, id);
      if (nameStatus == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.space_view;
      // Read as a plain View, so no cast narrower than View is applied.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if bind got a root other than ConstraintLayout, even when all
      // children exist.
      return new ActivityNewProfileCreditBinding((ConstraintLayout) rootView, contactHeadImg,
          contactNameLayout, coverFlipper, coverImg, coverImgEditText, coverImgGuideArrow,
          coverShowLayout, elraniaId, elraniaIdLayout, feelingLayout, feelingStatus, feelingText,
          genderLayout, genderText, getCreditsDelIcon, getCreditsMoneyIcon, getCreditsTipsLayout,
          getCreditsTipsText, ivCopy, nameStatus, nameText, spaceView, titleView);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
