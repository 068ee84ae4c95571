package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.item.ItemInviteVerticalView;

/**
 * This has the same shape as LayoutInviteHorizontalBinding, but the four share fields are
 * ItemInviteVerticalView, not ItemInviteView. The two bindings are therefore not interchangeable.
 */
public final class LayoutInviteVerticalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout inviteVerticalLayout;

  @NonNull
  public ItemInviteVerticalView llShareFirst;

  @NonNull
  public ItemInviteVerticalView llShareFourth;

  @NonNull
  public ItemInviteVerticalView llShareSecond;

  @NonNull
  public ItemInviteVerticalView llShareThird;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
