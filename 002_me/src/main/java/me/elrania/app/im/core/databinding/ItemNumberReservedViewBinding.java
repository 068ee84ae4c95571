/*
 * Binds item_number_reserved_view, a layout that is one TextView. The same object is exposed both
 * through getRoot and as tvTimeReserved.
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

public final class ItemNumberReservedViewBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView tvTimeReserved;

  private ItemNumberReservedViewBinding(@NonNull TextView rootView,
      @NonNull TextView tvTimeReserved) {
    this.rootView = rootView;
    this.tvTimeReserved = tvTimeReserved;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberReservedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberReservedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_number_reserved_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberReservedViewBinding bind(@NonNull View rootView) {
    // No lookup can fail here, so this check alone reports a null root, naming the parameter in
    // the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search happens: the root itself is the view behind tvTimeReserved. A change made through
    // either reference affects the same TextView, and a non-TextView root throws
    // ClassCastException here.
    TextView tvTimeReserved = (TextView) rootView;

    return new ItemNumberReservedViewBinding((TextView) rootView, tvTimeReserved);
  }
}
