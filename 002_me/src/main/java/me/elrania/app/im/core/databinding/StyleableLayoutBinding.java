package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a single TextView inside a LinearLayout root. Both references are final and non-null.
 */
public final class StyleableLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView textview;

  @NonNull
  private final LinearLayout rootView;

  private StyleableLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textview) {
    this.rootView = rootView;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
