package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for one tab item: a title TextView and a badge TextView under a ConstraintLayout
 * root.
 */
public final class NewFriendsTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView tabBadge;

  @NonNull
  public TextView tabTitle;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
