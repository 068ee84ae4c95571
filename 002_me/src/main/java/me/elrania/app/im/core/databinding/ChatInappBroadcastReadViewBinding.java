/*
 * Binds the chat_inapp_broadcast_read_view layout: a LinearLayout root with two TextViews, tvReply
 * and tvUserRead. bind searches the root's descendants for tv_reply, then tv_user_read. It throws
 * a NullPointerException with the resource name of whichever is missing first.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatInappBroadcastReadViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvReply;

  @NonNull
  public TextView tvUserRead;

  /**
   * Private; bind is its only caller and has already checked both TextViews for null.
   */
  private ChatInappBroadcastReadViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReply, @NonNull TextView tvUserRead) {
    this.rootView = rootView;
    this.tvReply = tvReply;
    this.tvUserRead = tvUserRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInappBroadcastReadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lets the inflater build layout params for the root. addView runs only when
   * attachToParent is true and then needs a non-null parent.
   */
  @NonNull
  public static ChatInappBroadcastReadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_inapp_broadcast_read_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInappBroadcastReadViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // If tv_reply was found but tv_user_read is absent, id holds tv_user_read when the break
      // fires, so the message names that one.
      id = R.id.tv_user_read;
      TextView tvUserRead = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRead == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed.
      return new ChatInappBroadcastReadViewBinding((LinearLayout) rootView, tvReply, tvUserRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
