/*
 * Wraps the caller_number_text layout, a single TextView that is both the root and the
 * callCallerNumberText field.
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

public final class CallerNumberTextBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  /**
   * Same object as rootView; no child search sets it.
   */
  @NonNull
  public TextView callCallerNumberText;

  private CallerNumberTextBinding(@NonNull TextView rootView,
      @NonNull TextView callCallerNumberText) {
    this.rootView = rootView;
    this.callCallerNumberText = callCallerNumberText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerNumberTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the same TextView is then both the added child
   * and the binding root.
   */
  @NonNull
  public static CallerNumberTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caller_number_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerNumberTextBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this test is what turns a null root into
    // NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails with ClassCastException here; there is no missing-id
    // path in this class.
    TextView callCallerNumberText = (TextView) rootView;

    return new CallerNumberTextBinding((TextView) rootView, callCallerNumberText);
  }
}
