/*
 * Binds the chat_menu_setting_bg_select layout: a LinearLayout root holding a GridView, a back bar
 * bound through TopbarNavigationBackBinding, and a done LinearLayout. bind resolves the grid, then
 * the back bar, then the done view. It throws a NullPointerException naming the first id it cannot
 * find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatMenuSettingBgSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public GridView chatSettingBgSelectGridView;

  /**
   * Stored as the nested binding built in bind, not as the view found for
   * chat_setting_bg_select_back.
   */
  @NonNull
  public TopbarNavigationBackBinding chatSettingBgSelectBack;

  @NonNull
  public LinearLayout chatSettingBgSelectDone;

  private ChatMenuSettingBgSelectBinding(@NonNull LinearLayout rootView,
      @NonNull GridView chatSettingBgSelectGridView,
      @NonNull TopbarNavigationBackBinding chatSettingBgSelectBack,
      @NonNull LinearLayout chatSettingBgSelectDone) {
    this.rootView = rootView;
    this.chatSettingBgSelectGridView = chatSettingBgSelectGridView;
    this.chatSettingBgSelectBack = chatSettingBgSelectBack;
    this.chatSettingBgSelectDone = chatSettingBgSelectDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuSettingBgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMenuSettingBgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_menu_setting_bg_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuSettingBgSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is spelled chat_setting_bg_select_gridView, with a camel-case tail, and the layout
      // must declare it with exactly that name.
      id = R.id.chat_setting_bg_select_gridView;
      GridView chatSettingBgSelectGridView = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectGridView == null) {
        break missingId;
      }

      id = R.id.chat_setting_bg_select_back;
      // Found as a plain View so the nested binding can decide its type.
      View chatSettingBgSelectBack = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectBack == null) {
        break missingId;
      }
      // The back bar is bound before chat_setting_bg_select_done is searched, so the nested bind
      // runs even when the done view turns out to be absent.
      TopbarNavigationBackBinding binding_chatSettingBgSelectBack = TopbarNavigationBackBinding.bind(chatSettingBgSelectBack);

      id = R.id.chat_setting_bg_select_done;
      LinearLayout chatSettingBgSelectDone = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectDone == null) {
        break missingId;
      }

      // The LinearLayout cast on the root comes after all three lookups.
      return new ChatMenuSettingBgSelectBinding((LinearLayout) rootView,
          chatSettingBgSelectGridView, binding_chatSettingBgSelectBack, chatSettingBgSelectDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
