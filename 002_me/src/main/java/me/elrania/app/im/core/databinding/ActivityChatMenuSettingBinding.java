/*
 * Connects the activity_chat_menu_setting layout to typed references. bind looks up two required
 * LinearLayout children and stores them with the LinearLayout root, and inflate builds the tree
 * and ends in bind. If either child is missing, bind throws NullPointerException naming it,
 * checking chat_setting_bg_first first.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * 聊天设置页面
 */
public final class ActivityChatMenuSettingBinding implements ViewBinding {

  /**
   * The view given to bind, cast to LinearLayout; returned by getRoot.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * 壁纸设置条目
   */
  @NonNull
  public LinearLayout chatSettingBgFirst;

  /**
   * Found under chat_setting_first, the second lookup, so it is reported only when
   * chat_setting_bg_first exists.
   */
  @NonNull
  public LinearLayout chatSettingFirst;

  /**
   * Reachable only from bind, after both lookups succeeded.
   */
  private ActivityChatMenuSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatSettingBgFirst, @NonNull LinearLayout chatSettingFirst) {
    this.rootView = rootView;
    this.chatSettingBgFirst = chatSettingBgFirst;
    this.chatSettingFirst = chatSettingFirst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMenuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMenuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_menu_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMenuSettingBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id still naming that view.
    missingId: {
      id = R.id.chat_setting_bg_first;
      LinearLayout chatSettingBgFirst = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgFirst == null) {
        break missingId;
      }

      id = R.id.chat_setting_first;
      LinearLayout chatSettingFirst = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingFirst == null) {
        break missingId;
      }

      return new ActivityChatMenuSettingBinding((LinearLayout) rootView, chatSettingBgFirst,
          chatSettingFirst);
    }
    // Turns the failed id into package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
