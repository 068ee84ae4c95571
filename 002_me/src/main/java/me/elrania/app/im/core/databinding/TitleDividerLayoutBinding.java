package me.elrania.app.im.core.databinding;

import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The whole layout is a single Space with no child views to bind. getRoot() is the only accessor.
 */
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
}
