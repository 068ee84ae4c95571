/*
 * Wraps the call_activity_toast layout, a single TextView root with no child references, so
 * getRoot is the binding's only view accessor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallActivityToastBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  /**
   * Called only from bind.
   */
  private CallActivityToastBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallActivityToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallActivityToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_activity_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child search happens; the null test below and the cast are the only checks, and a
   * non-TextView root fails with ClassCastException.
   */
  @NonNull
  public static CallActivityToastBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this test a null root would be wrapped. It throws
    // NullPointerException with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CallActivityToastBinding((TextView) rootView);
  }
}
