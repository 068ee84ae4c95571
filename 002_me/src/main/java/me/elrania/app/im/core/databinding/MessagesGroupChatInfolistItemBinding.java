package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a RelativeLayout, and getRoot returns it without a cast.
 */
public final class MessagesGroupChatInfolistItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button groupChatInfolistItemInvite;

  @NonNull
  public TextView groupChatInfolistItemName;

  @NonNull
  public ImageView groupChatInfolistItemPhoto;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
