/*
 * Binds the point_purchase_tag layout, whose LinearLayout root has no child with an id to bind, so
 * the object holds only the root. inflate inflates the layout and hands the root to bind, which
 * only checks and casts it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PointPurchaseTagBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private PointPurchaseTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointPurchaseTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointPurchaseTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.point_purchase_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointPurchaseTagBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard, since the cast
    // below accepts null. A non-null root that is not a LinearLayout throws ClassCastException at
    // that cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PointPurchaseTagBinding((LinearLayout) rootView);
  }
}
