/*
 * Gives typed access to the three children of the activity_ad_img_fullscreen layout (a close
 * button, an image and a progress bar) under a RelativeLayout root. inflate builds the hierarchy
 * and delegates to bind. bind resolves the children in order and returns a binding only when all
 * three are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityAdImgFullscreenBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It must be a RelativeLayout, because bind casts the given view to
   * that type.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageButton ibClose;

  @NonNull
  public ImageView ivImg;

  @NonNull
  public ProgressBar progress;

  private ActivityAdImgFullscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibClose, @NonNull ImageView ivImg, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivImg = ivImg;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdImgFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdImgFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by calling addView, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_ad_img_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdImgFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If both iv_img and progress are missing, the message names
    // iv_img, because it is checked first.
    missingId: {
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root cast to RelativeLayout can still
      // throw here.
      return new ActivityAdImgFullscreenBinding((RelativeLayout) rootView, ibClose, ivImg,
          progress);
    }
    // Reached only by a break, with id holding the absent view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
