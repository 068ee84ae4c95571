/*
 * Binds the portout_step layout, a RelativeLayout root holding three ImageViews and three
 * TextViews for steps one, two and three. bind looks up the images in the order one, three, two,
 * then the texts in the same order, stopping at the first id absent and throwing with its name.
 * The inflate overloads inflate the layout and end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PortoutStepBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivStepOne;

  @NonNull
  public ImageView ivStepThree;

  @NonNull
  public ImageView ivStepTwo;

  @NonNull
  public TextView tvStepOne;

  @NonNull
  public TextView tvStepThree;

  @NonNull
  public TextView tvStepTwo;

  private PortoutStepBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStepOne,
      @NonNull ImageView ivStepThree, @NonNull ImageView ivStepTwo, @NonNull TextView tvStepOne,
      @NonNull TextView tvStepThree, @NonNull TextView tvStepTwo) {
    this.rootView = rootView;
    this.ivStepOne = ivStepOne;
    this.ivStepThree = ivStepThree;
    this.ivStepTwo = ivStepTwo;
    this.tvStepOne = tvStepOne;
    this.tvStepThree = tvStepThree;
    this.tvStepTwo = tvStepTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortoutStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the result is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortoutStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.portout_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortoutStepBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. If both iv_step_two and tv_step_one are
    // missing, iv_step_two is checked first, so the message names it.
    missingId: {
      id = R.id.iv_step_one;
      // The result of findChildViewById is cast to ImageView on assignment, so a view of another
      // type under this id throws ClassCastException instead of breaking out.
      ImageView ivStepOne = ViewBindings.findChildViewById(rootView, id);
      if (ivStepOne == null) {
        break missingId;
      }

      id = R.id.iv_step_three;
      ImageView ivStepThree = ViewBindings.findChildViewById(rootView, id);
      if (ivStepThree == null) {
        break missingId;
      }

      id = R.id.iv_step_two;
      ImageView ivStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivStepTwo == null) {
        break missingId;
      }

      id = R.id.tv_step_one;
      TextView tvStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tv_step_three;
      TextView tvStepThree = ViewBindings.findChildViewById(rootView, id);
      if (tvStepThree == null) {
        break missingId;
      }

      id = R.id.tv_step_two;
      TextView tvStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new PortoutStepBinding((RelativeLayout) rootView, ivStepOne, ivStepThree, ivStepTwo,
          tvStepOne, tvStepThree, tvStepTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
