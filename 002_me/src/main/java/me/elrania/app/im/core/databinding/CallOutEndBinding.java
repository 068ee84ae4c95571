/*
 * Wraps the call_out_end layout, a single ImageView that is both the root and the callOutEnd
 * field, so bind does no child search.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallOutEndBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public ImageView callOutEnd;

  private CallOutEndBinding(@NonNull ImageView rootView, @NonNull ImageView callOutEnd) {
    this.rootView = rootView;
    this.callOutEnd = callOutEnd;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallOutEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallOutEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_out_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallOutEndBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this explicit check is what rejects a null root with
    // NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ImageView fails with ClassCastException here; there is no
    // missing-id path.
    ImageView callOutEnd = (ImageView) rootView;

    return new CallOutEndBinding((ImageView) rootView, callOutEnd);
  }
}
