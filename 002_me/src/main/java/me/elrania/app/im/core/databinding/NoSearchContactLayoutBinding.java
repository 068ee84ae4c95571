/*
 * Wraps the no_search_contact_layout tree, which is a single TextView; the binding holds only that
 * root, and bind checks it for null and casts it without any child lookup.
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

public final class NoSearchContactLayoutBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  private NoSearchContactLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    // The returned TextView is the whole layout, so text can be set on the root directly.
    return rootView;
  }

  @NonNull
  public static NoSearchContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSearchContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_search_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSearchContactLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    return new NoSearchContactLayoutBinding((TextView) rootView);
  }
}
