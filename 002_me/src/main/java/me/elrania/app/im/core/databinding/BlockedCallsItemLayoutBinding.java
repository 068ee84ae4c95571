package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one blocked-call list item's views, each typed to its exact widget class so callers need
 * no casts.
 */
public final class BlockedCallsItemLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView blockedCallsItemCall;

  @NonNull
  public View blockedCallsItemDivide;

  @NonNull
  public View blockedCallsItemMidDivide;

  @NonNull
  public TextView blockedCallsItemNote;

  @NonNull
  public TextView blockedCallsItemTime;

  @NonNull
  public TextView blockedCallsItemTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
