/*
 * Inflates or binds the topbar_navigation_back layout, whose root LinearLayout is also the only
 * view the holder exposes, and performs no child lookups.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.core.R;

public final class TopbarNavigationBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout gvTransferBindBack;

  private TopbarNavigationBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gvTransferBindBack) {
    this.rootView = rootView;
    this.gvTransferBindBack = gvTransferBindBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarNavigationBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarNavigationBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topbar_navigation_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarNavigationBackBinding bind(@NonNull View rootView) {
    // With no ids to search, this null check is the only guard before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout, which is also what
    // happens when SmsSelectPrivatePhoneNumberBinding passes a select_pn_back view of another
    // class.
    LinearLayout gvTransferBindBack = (LinearLayout) rootView;

    return new TopbarNavigationBackBinding((LinearLayout) rootView, gvTransferBindBack);
  }
}
