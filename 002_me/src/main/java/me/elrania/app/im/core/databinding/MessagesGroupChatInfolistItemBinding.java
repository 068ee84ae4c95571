/*
 * Binds messages_group_chat_infolist_item, a RelativeLayout row with an invite Button, a name
 * TextView and a photo ImageView. inflate creates the row and calls bind, which checks all three
 * children before the private constructor stores them in the public fields. Any missing child
 * stops binding with a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessagesGroupChatInfolistItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button groupChatInfolistItemInvite;

  @NonNull
  public TextView groupChatInfolistItemName;

  @NonNull
  public ImageView groupChatInfolistItemPhoto;

  private MessagesGroupChatInfolistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button groupChatInfolistItemInvite, @NonNull TextView groupChatInfolistItemName,
      @NonNull ImageView groupChatInfolistItemPhoto) {
    this.rootView = rootView;
    this.groupChatInfolistItemInvite = groupChatInfolistItemInvite;
    this.groupChatInfolistItemName = groupChatInfolistItemName;
    this.groupChatInfolistItemPhoto = groupChatInfolistItemPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesGroupChatInfolistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row carries no layout parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesGroupChatInfolistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, so a list can size the row correctly
    // without attaching it.
    View root = inflater.inflate(R.layout.messages_group_chat_infolist_item, parent, false);
    // A true flag calls addView and so needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesGroupChatInfolistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order invite, name, photo; a row missing both name and photo reports the
      // name.
      id = R.id.group_chat_infolist_item_invite;
      Button groupChatInfolistItemInvite = ViewBindings.findChildViewById(rootView, id);
      if (groupChatInfolistItemInvite == null) {
        break missingId;
      }

      id = R.id.group_chat_infolist_item_name;
      TextView groupChatInfolistItemName = ViewBindings.findChildViewById(rootView, id);
      if (groupChatInfolistItemName == null) {
        break missingId;
      }

      id = R.id.group_chat_infolist_item_photo;
      ImageView groupChatInfolistItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupChatInfolistItemPhoto == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new MessagesGroupChatInfolistItemBinding((RelativeLayout) rootView,
          groupChatInfolistItemInvite, groupChatInfolistItemName, groupChatInfolistItemPhoto);
    }
    // Builds the error from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
