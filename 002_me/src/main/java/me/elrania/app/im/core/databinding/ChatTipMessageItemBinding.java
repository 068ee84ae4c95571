/*
 * Binds the chat_tip_message_item layout: a LinearLayout root with two TextViews, chatTipContent
 * and chattingTimeTv. bind searches chat_tip_content first and chatting_time_tv second, and throws
 * a NullPointerException naming the first one missing.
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

public final class ChatTipMessageItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chatTipContent;

  /**
   * chatting_time_tv is also an id in the chatting item layouts. The lookup in bind is scoped to
   * this root, so it finds this layout's copy.
   */
  @NonNull
  public TextView chattingTimeTv;

  private ChatTipMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatTipContent, @NonNull TextView chattingTimeTv) {
    this.rootView = rootView;
    this.chatTipContent = chatTipContent;
    this.chattingTimeTv = chattingTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTipMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params unless attachToParent is true, in which case it
   * must be non-null for addView.
   */
  @NonNull
  public static ChatTipMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_tip_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTipMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_tip_content;
      TextView chatTipContent = ViewBindings.findChildViewById(rootView, id);
      if (chatTipContent == null) {
        break missingId;
      }

      id = R.id.chatting_time_tv;
      TextView chattingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (chattingTimeTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both TextViews are found.
      return new ChatTipMessageItemBinding((LinearLayout) rootView, chatTipContent, chattingTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
