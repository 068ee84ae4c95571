/*
 * Binds the point_get_credits_tag layout, a LinearLayout root with a LinearLayout llBenefit and a
 * TextView tvInactivated. The inflate overloads end in bind. bind checks ll_benefit and then
 * tv_inactivated, and throws naming the first one missing.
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

public final class PointGetCreditsTagBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llBenefit;

  @NonNull
  public TextView tvInactivated;

  private PointGetCreditsTagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBenefit,
      @NonNull TextView tvInactivated) {
    this.rootView = rootView;
    this.llBenefit = llBenefit;
    this.tvInactivated = tvInactivated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointGetCreditsTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and its root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointGetCreditsTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done below, so a parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.point_get_credits_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointGetCreditsTagBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw with id naming the view
    // not found.
    missingId: {
      id = R.id.ll_benefit;
      LinearLayout llBenefit = ViewBindings.findChildViewById(rootView, id);
      if (llBenefit == null) {
        break missingId;
      }

      id = R.id.tv_inactivated;
      TextView tvInactivated = ViewBindings.findChildViewById(rootView, id);
      if (tvInactivated == null) {
        break missingId;
      }

      return new PointGetCreditsTagBinding((LinearLayout) rootView, llBenefit, tvInactivated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
