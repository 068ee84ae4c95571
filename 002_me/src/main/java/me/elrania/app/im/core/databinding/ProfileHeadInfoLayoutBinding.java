/*
 * Binds the profile_head_info_layout layout into an existing parent: inflate adds the layout's
 * views to parent and then binds parent, so getRoot returns the parent rather than a new view.
 * bind finds ten children beneath the root in a fixed order and throws naming the first id absent.
 * These include a CircleImageView, a ProfileCoverViewFlipper, image, text and layout views, and a
 * plain View spaceView. The root is kept as a plain View and never cast.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.newprofile.view.ProfileCoverViewFlipper;

public final class ProfileHeadInfoLayoutBinding implements ViewBinding {
  /**
   * This is whatever view was passed to bind. After inflate it is the parent, which may hold views
   * besides this layout's.
   */
  @NonNull
  private View rootView;

  @NonNull
  public CircleImageView contactHeadImg;

  @NonNull
  public ConstraintLayout contactNameLayout;

  @NonNull
  public ProfileCoverViewFlipper coverFlipper;

  @NonNull
  public ImageView coverImg;

  @NonNull
  public ImageView coverImgGuideArrow;

  @NonNull
  public FrameLayout coverShowLayout;

  @NonNull
  public TextView feeling;

  @NonNull
  public TextView nameTextView;

  @NonNull
  public ImageView nameTextViewArrow;

  @NonNull
  public View spaceView;

  private ProfileHeadInfoLayoutBinding(@NonNull View rootView,
      @NonNull CircleImageView contactHeadImg, @NonNull ConstraintLayout contactNameLayout,
      @NonNull ProfileCoverViewFlipper coverFlipper, @NonNull ImageView coverImg,
      @NonNull ImageView coverImgGuideArrow, @NonNull FrameLayout coverShowLayout,
      @NonNull TextView feeling, @NonNull TextView nameTextView,
      @NonNull ImageView nameTextViewArrow, @NonNull View spaceView) {
    this.rootView = rootView;
    this.contactHeadImg = contactHeadImg;
    this.contactNameLayout = contactNameLayout;
    this.coverFlipper = coverFlipper;
    this.coverImg = coverImg;
    this.coverImgGuideArrow = coverImgGuideArrow;
    this.coverShowLayout = coverShowLayout;
    this.feeling = feeling;
    this.nameTextView = nameTextView;
    this.nameTextViewArrow = nameTextViewArrow;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeadInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here, since the layout is inflated into parent and parent is the root
    // that gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. The returned view is ignored
    // because bind works on parent.
    inflater.inflate(R.layout.profile_head_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileHeadInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. With cover_img and feeling both absent, the message names
    // cover_img, which is checked earlier.
    missingId: {
      id = R.id.contact_head_img;
      // Children of rootView are searched in order, so if parent already held a view with this id
      // in an earlier child, that one is bound instead.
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

      id = R.id.feeling;
      TextView feeling = ViewBindings.findChildViewById(rootView, id);
      if (feeling == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view_arrow;
      ImageView nameTextViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (nameTextViewArrow == null) {
        break missingId;
      }

      id = R.id.space_view;
      // spaceView is a plain View, so any view type under space_view is accepted.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      return new ProfileHeadInfoLayoutBinding(rootView, contactHeadImg, contactNameLayout,
          coverFlipper, coverImg, coverImgGuideArrow, coverShowLayout, feeling, nameTextView,
          nameTextViewArrow, spaceView);
    }
    // Reached only by a break; the message carries the full name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
