package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * suggestTitle is a FrameLayout, not a text view, so text cannot be set on it directly.
 */
public final class SuggestFriendItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout suggestTitle;

  @NonNull
  private final LinearLayout rootView;

  private SuggestFriendItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout suggestTitle) {
    this.rootView = rootView;
    this.suggestTitle = suggestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
