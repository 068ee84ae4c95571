/*
 * Gives typed access to the poster layout: a RelativeLayout root holding a container, a back
 * frame, four image views and three linear layouts. One of the image views is a
 * ResizableImageView. inflate builds the tree and calls bind. bind resolves ten ids in written
 * order, which follows the id names alphabetically, and creates the binding only if every one is
 * found. Otherwise it throws, naming the first absent id. No nested binding is involved, so every
 * field refers directly to a view in this tree.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.wallet.view.ResizableImageView;

public final class ActivityPosterBinding implements ViewBinding {
  /**
   * The root returned by getRoot; the field is non-final but is set only by the constructor within
   * this class.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ConstraintLayout clContainer;

  @NonNull
  public FrameLayout flBack;

  @NonNull
  public ImageView ivFacebook;

  @NonNull
  public ImageView ivMore;

  /**
   * Declared as the ResizableImageView subclass, so the layout must supply that class under
   * iv_poster; a plain ImageView with this id throws ClassCastException in bind.
   */
  @NonNull
  public ResizableImageView ivPoster;

  @NonNull
  public ImageView ivTwitter;

  @NonNull
  public LinearLayout llFacebook;

  @NonNull
  public LinearLayout llMore;

  @NonNull
  public LinearLayout llTwitter;

  @NonNull
  public RelativeLayout rlTitle;

  /**
   * Private, so only bind can construct an instance, after all ten lookups succeed.
   */
  private ActivityPosterBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FrameLayout flBack,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivMore,
      @NonNull ResizableImageView ivPoster, @NonNull ImageView ivTwitter,
      @NonNull LinearLayout llFacebook, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llTwitter, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.flBack = flBack;
    this.ivFacebook = ivFacebook;
    this.ivMore = ivMore;
    this.ivPoster = ivPoster;
    this.ivTwitter = ivTwitter;
    this.llFacebook = llFacebook;
    this.llMore = llMore;
    this.llTwitter = llTwitter;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      // findChildViewById searches below rootView and is cast to the declared type, so a type
      // mismatch under this id throws ClassCastException rather than being reported as missing.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      // The lookup casts to ResizableImageView, the one custom view class this binding requires.
      ResizableImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.ll_facebook;
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_twitter;
      LinearLayout llTwitter = ViewBindings.findChildViewById(rootView, id);
      if (llTwitter == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // rl_title is searched below the root, so it must be a descendant of the root and cannot be
      // the root itself, even though both are RelativeLayouts.
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ActivityPosterBinding((RelativeLayout) rootView, clContainer, flBack, ivFacebook,
          ivMore, ivPoster, ivTwitter, llFacebook, llMore, llTwitter, rlTitle);
    }
    // id is left on the failed lookup. For example, if all views through iv_more are found but
    // iv_poster is missing, the message names iv_poster in the form package:id/iv_poster, and the
    // remaining five views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
