package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.item.ItemInviteView;

/**
 * Binding rooted at a LinearLayout with a nested LinearLayout and four ItemInviteView share items.
 * The fields are declared alphabetically, so Fourth comes before Second.
 */
public final class LayoutInviteHorizontalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout inviteHorizontalLayout;

  @NonNull
  public ItemInviteView llShareFirst;

  @NonNull
  public ItemInviteView llShareFourth;

  @NonNull
  public ItemInviteView llShareSecond;

  @NonNull
  public ItemInviteView llShareThird;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
