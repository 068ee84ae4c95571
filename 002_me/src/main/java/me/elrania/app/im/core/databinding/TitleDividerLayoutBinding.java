/*
 * Inflates or binds title_divider_layout, whose whole tree is a single Space view, and returns a
 * holder that exposes only that root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class TitleDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private TitleDividerLayoutBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the Space itself, not parent, is returned to bind.
    View root = inflater.inflate(R.layout.title_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleDividerLayoutBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so the explicit null check is the only validation before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a Space.
    return new TitleDividerLayoutBinding((Space) rootView);
  }
}
