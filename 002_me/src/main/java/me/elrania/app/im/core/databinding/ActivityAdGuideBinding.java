/*
 * Gives typed access to the activity_ad_guide views: an image, a button and a spacer view, over a
 * ConstraintLayout root. inflate delegates to bind. bind resolves the three children in order, and
 * any one absent makes it throw a NullPointerException naming that ID. The root is exposed twice,
 * as the private rootLayout returned by getRoot and as the public rootView field, both set from
 * the same cast of the passed view.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityAdGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * the one root view for both.
   */
  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  public ImageView adImg;

  @NonNull
  public Button getNumberBtn;

  /**
   * Not looked up by ID. bind fills it with the root view itself, so this field and getRoot always
   * point at the same ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  public View whiteSpace;

  private ActivityAdGuideBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView adImg,
      @NonNull Button getNumberBtn, @NonNull ConstraintLayout rootView, @NonNull View whiteSpace) {
    this.rootLayout = rootLayout;
    this.adImg = adImg;
    this.getNumberBtn = getNumberBtn;
    this.rootView = rootView;
    this.whiteSpace = whiteSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAdGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done below when requested, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ad_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_img;
      ImageView adImg = ViewBindings.findChildViewById(rootView, id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.get_number_btn;
      Button getNumberBtn = ViewBindings.findChildViewById(rootView, id);
      if (getNumberBtn == null) {
        break missingId;
      }

      // The root is cast without a lookup, so it can never trigger the missing-ID break. A root
      // that isn't a ConstraintLayout throws ClassCastException here, before white_space is
      // checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.white_space;
      View whiteSpace = ViewBindings.findChildViewById(rootView, id);
      if (whiteSpace == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so both root parameters receive the same
      // object.
      return new ActivityAdGuideBinding((ConstraintLayout) rootView, adImg, getNumberBtn, rootView_,
          whiteSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
