/*
 * Binds the layout_extend_free_number_period_floating_entrance layout: a RelativeLayout root
 * holding a FrameLayout and two TextViews. Both inflate overloads route into bind, which resolves
 * the three children by id in a fixed order and stops at the first one that is absent. The
 * resulting object exposes the children as public fields and the root through getRoot.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutExtendFreeNumberPeriodFloatingEntranceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout layoutCountdown;

  @NonNull
  public TextView tvCountdownTime;

  @NonNull
  public TextView tvToast;

  private LayoutExtendFreeNumberPeriodFloatingEntranceBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutCountdown, @NonNull TextView tvCountdownTime,
      @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.layoutCountdown = layoutCountdown;
    this.tvCountdownTime = tvCountdownTime;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtendFreeNumberPeriodFloatingEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtendFreeNumberPeriodFloatingEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView yields the same tree as attaching
    // inside the inflater, while still letting the parent supply layout params. With
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.layout_extend_free_number_period_floating_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtendFreeNumberPeriodFloatingEntranceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still names the view that could
    // not be found.
    int id;
    missingId: {
      id = R.id.layout_countdown;
      // Lookups run in the order layout_countdown, tv_countdown_time, tv_toast. If two of them are
      // absent, the error names only the earlier one, because the break skips the rest.
      FrameLayout layoutCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdown == null) {
        break missingId;
      }

      id = R.id.tv_countdown_time;
      TextView tvCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      return new LayoutExtendFreeNumberPeriodFloatingEntranceBinding((RelativeLayout) rootView,
          layoutCountdown, tvCountdownTime, tvToast);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view the inflated tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
