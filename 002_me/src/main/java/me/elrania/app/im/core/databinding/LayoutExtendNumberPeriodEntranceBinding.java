/*
 * Wraps the layout_extend_number_period_entrance layout, whose root is itself an
 * ExtendNumberPeriodEntranceView, so the binding hands out that one view both through getRoot and
 * as entrance.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ExtendNumberPeriodEntranceView;

public final class LayoutExtendNumberPeriodEntranceBinding implements ViewBinding {
  @NonNull
  private ExtendNumberPeriodEntranceView rootView;

  @NonNull
  public ExtendNumberPeriodEntranceView entrance;

  private LayoutExtendNumberPeriodEntranceBinding(@NonNull ExtendNumberPeriodEntranceView rootView,
      @NonNull ExtendNumberPeriodEntranceView entrance) {
    this.rootView = rootView;
    this.entrance = entrance;
  }

  @Override
  @NonNull
  public ExtendNumberPeriodEntranceView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtendNumberPeriodEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtendNumberPeriodEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent but never attaches to it; the optional addView below does that
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_extend_number_period_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtendNumberPeriodEntranceBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so the only failures are a null root, caught by this check, or
    // a root of another type, which fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ExtendNumberPeriodEntranceView entrance = (ExtendNumberPeriodEntranceView) rootView;

    // rootView and entrance are the same object.
    return new LayoutExtendNumberPeriodEntranceBinding((ExtendNumberPeriodEntranceView) rootView,
        entrance);
  }
}
