/*
 * Binds the custom_dialog_item layout, whose root is itself a TextView, so the binding holds that
 * one view twice: as its root and as text1.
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

/**
 * View binding for <code>custom_dialog_item.xml</code> resource.
 */
public final class CustomDialogItemBinding implements ViewBinding {
  /**
   * The same object as text1.
   */
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView text1;

  private CustomDialogItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogItemBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so the only check is on the argument itself; a null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root cast to TextView; a root of another type throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new CustomDialogItemBinding((TextView) rootView, text1);
  }
}
