/*
 * Binds the activity_custom_time_setting layout, rooted in a LinearLayoutCompat, to final fields
 * for two ConstraintLayout rows, their arrow images and text views, and an included back bar
 * wrapped in a TopbarNavigationBackBinding. inflate produces the tree, and bind checks all seven
 * ids before constructing, throwing with the name of the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCustomTimeSettingBinding implements ViewBinding {
  /**
   * Unlike several other bindings in this package, the fields here are final, so each reference is
   * fixed once the private constructor has run.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clRepeatDays;

  @NonNull
  public final ConstraintLayout clTimeSetting;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final TextView tvRepeatDays;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  private ActivityCustomTimeSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clRepeatDays, @NonNull ConstraintLayout clTimeSetting,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrow1, @NonNull TextView tvRepeatDays,
      @NonNull TextView tvTime, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.clRepeatDays = clRepeatDays;
    this.clTimeSetting = clTimeSetting;
    this.ivArrow = ivArrow;
    this.ivArrow1 = ivArrow1;
    this.tvRepeatDays = tvRepeatDays;
    this.tvTime = tvTime;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always sees the same standalone root; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_custom_time_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomTimeSettingBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves the block with id holding that view's id, so the code
    // after the block knows which view to name.
    missingId: {
      id = R.id.cl_repeat_days;
      ConstraintLayout clRepeatDays = ViewBindings.findChildViewById(rootView, id);
      if (clRepeatDays == null) {
        break missingId;
      }

      id = R.id.cl_time_setting;
      ConstraintLayout clTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (clTimeSetting == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.tv_repeat_days;
      TextView tvRepeatDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatDays == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // view_back is the last lookup, so a layout missing both tv_time and view_back is reported
      // as missing tv_time.
      id = R.id.view_back;
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // The included bar is wrapped only after its null check passes; errors raised inside the
      // nested bind propagate unchanged.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // The cast requires the layout root to be a LinearLayoutCompat; a root of another type
      // throws ClassCastException here instead of the missing-view exception.
      return new ActivityCustomTimeSettingBinding((LinearLayoutCompat) rootView, clRepeatDays,
          clTimeSetting, ivArrow, ivArrow1, tvRepeatDays, tvTime, binding_viewBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
