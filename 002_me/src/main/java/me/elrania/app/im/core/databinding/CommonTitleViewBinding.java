/*
 * Binds the common_title_view layout: a ConstraintLayout root with a centre TextView, left and
 * right ImageViews and a right TextView. bind looks up center_text, left_img, right_img and
 * right_text in that order and throws a NullPointerException naming the first one absent.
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

public final class CommonTitleViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts the root only after all four children are found.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView centerText;

  @NonNull
  public ImageView leftImg;

  @NonNull
  public ImageView rightImg;

  @NonNull
  public TextView rightText;

  /**
   * Private; bind calls it only after every child has passed its null check.
   */
  private CommonTitleViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView centerText,
      @NonNull ImageView leftImg, @NonNull ImageView rightImg, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.centerText = centerText;
    this.leftImg = leftImg;
    this.rightImg = rightImg;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params unless attachToParent is true, which then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.common_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_text;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so a
      // root that is not a ViewGroup makes this first lookup fail.
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.left_img;
      ImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_text;
      // If the images are found but right_text is not, id holds right_text at the break and the
      // message names it.
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      return new CommonTitleViewBinding((ConstraintLayout) rootView, centerText, leftImg, rightImg,
          rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
