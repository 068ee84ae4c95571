/*
 * Binds the profile_toast_layout_with_icon layout, a lone TextView root with no children to look
 * up. inflate inflates it and passes the root to bind, which rejects null and casts it to
 * TextView.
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

public final class ProfileToastLayoutWithIconBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  private ProfileToastLayoutWithIconBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileToastLayoutWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileToastLayoutWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.profile_toast_layout_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileToastLayoutWithIconBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast below and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProfileToastLayoutWithIconBinding((TextView) rootView);
  }
}
