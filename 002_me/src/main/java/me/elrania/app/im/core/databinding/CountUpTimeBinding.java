/*
 * Binds the count_up_time layout: a RelativeLayout root with an inner RelativeLayout and a
 * TextView. inflate creates it from R.layout.count_up_time, and bind requires both child ids,
 * throwing a NullPointerException that names whichever is missing first.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>count_up_time.xml</code> resource.
 */
public final class CountUpTimeBinding implements ViewBinding {
  /**
   * The root and bindCodeTimeLayout are both RelativeLayouts but separate views; the inner one is
   * found by bind_code_time_layout below the root.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout bindCodeTimeLayout;

  @NonNull
  public TextView bindCodeTimeText;

  private CountUpTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bindCodeTimeLayout, @NonNull TextView bindCodeTimeText) {
    this.rootView = rootView;
    this.bindCodeTimeLayout = bindCodeTimeLayout;
    this.bindCodeTimeText = bindCodeTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountUpTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountUpTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root rather than parent; attaching happens via
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.count_up_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountUpTimeBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which view was missing.
    int id;
    missingId: {
      id = R.id.bind_code_time_layout;
      RelativeLayout bindCodeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTimeLayout == null) {
        break missingId;
      }

      id = R.id.bind_code_time_text;
      TextView bindCodeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTimeText == null) {
        break missingId;
      }

      return new CountUpTimeBinding((RelativeLayout) rootView, bindCodeTimeLayout,
          bindCodeTimeText);
    }
    // Example: if bind_code_time_text is absent, the first lookup passes and the message names
    // R.id.bind_code_time_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
