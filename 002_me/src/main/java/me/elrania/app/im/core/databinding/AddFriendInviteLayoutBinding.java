package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Invite row of four ImageViews under a LinearLayout root; none of them is typed as a Button.
 */
public final class AddFriendInviteLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView facebook;

  @NonNull
  public ImageView more;

  @NonNull
  public ImageView twitter;

  @NonNull
  public ImageView whatsapp;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
