/*
 * Binds the chat_unload_layout layout: a LinearLayout root with two TextViews, chatUnloadNum and
 * chatUnreadNum. bind looks up chat_unload_num before chat_unread_num and throws a
 * NullPointerException with the resource name of the first absent one.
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

public final class ChatUnloadLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chatUnloadNum;

  @NonNull
  public TextView chatUnreadNum;

  /**
   * Private; bind is the only caller and has already null-checked both TextViews.
   */
  private ChatUnloadLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView chatUnloadNum,
      @NonNull TextView chatUnreadNum) {
    this.rootView = rootView;
    this.chatUnloadNum = chatUnloadNum;
    this.chatUnreadNum = chatUnreadNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUnloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUnloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so with true a
    // null parent fails there.
    View root = inflater.inflate(R.layout.chat_unload_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUnloadLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_unload_num;
      TextView chatUnloadNum = ViewBindings.findChildViewById(rootView, id);
      if (chatUnloadNum == null) {
        break missingId;
      }

      // The two ids differ only in unload versus unread. If both exist, a mistyped R.id here would
      // bind the wrong TextView without any error.
      id = R.id.chat_unread_num;
      TextView chatUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadNum == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after both lookups.
      return new ChatUnloadLayoutBinding((LinearLayout) rootView, chatUnloadNum, chatUnreadNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
