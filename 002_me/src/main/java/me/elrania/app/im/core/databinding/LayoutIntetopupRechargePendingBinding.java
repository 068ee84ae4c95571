/*
 * Binds layout_intetopup_recharge_pending, a LinearLayout root with one required TextView, created
 * through inflate or directly through bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutIntetopupRechargePendingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The single child bind resolves; without it no binding is built.
   */
  @NonNull
  public TextView rechargePendingTime;

  private LayoutIntetopupRechargePendingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rechargePendingTime) {
    this.rootView = rootView;
    this.rechargePendingTime = rechargePendingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupRechargePendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupRechargePendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to inflation; with attachToParent true it also receives
    // the root through addView and must then be non-null.
    View root = inflater.inflate(R.layout.layout_intetopup_recharge_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupRechargePendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // One id only, so a failure here always names recharge_pending_time.
      id = R.id.recharge_pending_time;
      TextView rechargePendingTime = ViewBindings.findChildViewById(rootView, id);
      if (rechargePendingTime == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails at this cast.
      return new LayoutIntetopupRechargePendingBinding((LinearLayout) rootView,
          rechargePendingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
