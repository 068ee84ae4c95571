/*
 * Binds the ten required views of its new-profile layout to typed fields on a ConstraintLayout
 * root: name, gender and head-image rows plus a CommonTitleView. inflate builds the tree and
 * passes the root to bind, which looks up each ID in order. bind then either constructs the object
 * or throws a NullPointerException naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.CommonTitleView;

public final class ActivityNewProfileFacebookBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView descriptText;

  @NonNull
  public ConstraintLayout genderLayout;

  @NonNull
  public TextView genderText;

  /**
   * headImg and headImgArrow are both ImageView, so a swap in the constructor call would compile.
   */
  @NonNull
  public ImageView headImg;

  @NonNull
  public ImageView headImgArrow;

  /**
   * The three ConstraintLayout row fields are separate lookups; bind does not check what each row
   * contains.
   */
  @NonNull
  public ConstraintLayout headImgLayout;

  @NonNull
  public TextView headImgText;

  @NonNull
  public ConstraintLayout nameLayout;

  @NonNull
  public TextView nameText;

  /**
   * Holds the CommonTitleView itself; no nested binding is made for it.
   */
  @NonNull
  public CommonTitleView titleView;

  private ActivityNewProfileFacebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptText, @NonNull ConstraintLayout genderLayout,
      @NonNull TextView genderText, @NonNull ImageView headImg, @NonNull ImageView headImgArrow,
      @NonNull ConstraintLayout headImgLayout, @NonNull TextView headImgText,
      @NonNull ConstraintLayout nameLayout, @NonNull TextView nameText,
      @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.descriptText = descriptText;
    this.genderLayout = genderLayout;
    this.genderText = genderText;
    this.headImg = headImg;
    this.headImgArrow = headImgArrow;
    this.headImgLayout = headImgLayout;
    this.headImgText = headImgText;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewProfileFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewProfileFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the flag below decides attaching, and a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_new_profile_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewProfileFacebookBinding bind(@NonNull View rootView) {
    int id;
    // If head_img_layout is missing, five lookups succeed and id stays at R.id.head_img_layout, so
    // that name appears in the message.
    missingId: {
      id = R.id.descript_text;
      TextView descriptText = ViewBindings.findChildViewById(rootView, id);
      if (descriptText == null) {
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

      id = R.id.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.head_img_arrow;
      ImageView headImgArrow = ViewBindings.findChildViewById(rootView, id);
      if (headImgArrow == null) {
        break missingId;
      }

      id = R.id.head_img_layout;
      ConstraintLayout headImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (headImgLayout == null) {
        break missingId;
      }

      id = R.id.head_img_text;
      TextView headImgText = ViewBindings.findChildViewById(rootView, id);
      if (headImgText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityNewProfileFacebookBinding((ConstraintLayout) rootView, descriptText,
          genderLayout, genderText, headImg, headImgArrow, headImgLayout, headImgText, nameLayout,
          nameText, titleView);
    }
    // Reached only after a break, so id always refers to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
