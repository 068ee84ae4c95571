/*
 * Binds the layout_ad_user_style_one_ft layout, which has no child view with an id. The binding
 * holds only its LinearLayout root, so bind does no lookups and just checks and casts the root.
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

public final class LayoutAdUserStyleOneFtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutAdUserStyleOneFtBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdUserStyleOneFtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdUserStyleOneFtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ad_user_style_one_ft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdUserStyleOneFtBinding bind(@NonNull View rootView) {
    // The only check here, since there are no children to look up; a null root fails at once with
    // the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a LinearLayout.
    return new LayoutAdUserStyleOneFtBinding((LinearLayout) rootView);
  }
}
