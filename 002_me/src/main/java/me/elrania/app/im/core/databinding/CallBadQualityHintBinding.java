package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallBadQualityHintBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  /**
   * Held apart from the root, though both are TextViews. Code holding one should not assume it
   * holds the other.
   */
  @NonNull
  public TextView tvCallQualityBad;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
