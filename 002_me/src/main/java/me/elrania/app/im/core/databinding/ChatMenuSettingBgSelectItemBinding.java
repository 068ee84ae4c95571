/*
 * Binds the chat_menu_setting_bg_select_item layout: a LinearLayout root with three ImageViews and
 * a ProgressBar. Callers either inflate a fresh copy, which ends in bind, or call bind on a root
 * they already have. bind checks the four ids in field order and names the first absent one in a
 * NullPointerException.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatMenuSettingBgSelectItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires the root to be a LinearLayout and casts it after the four
   * lookups.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView chatSettingBgSelectItemImg;

  @NonNull
  public ImageView chatSettingBgSelectItemChecked;

  @NonNull
  public ImageView chatSettingBgSelectItemTransparent;

  /**
   * Typed as ProgressBar, so any other view class under chat_setting_bg_select_item_progress fails
   * at the assignment in bind with ClassCastException.
   */
  @NonNull
  public ProgressBar chatSettingBgSelectItemProgress;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ChatMenuSettingBgSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatSettingBgSelectItemImg,
      @NonNull ImageView chatSettingBgSelectItemChecked,
      @NonNull ImageView chatSettingBgSelectItemTransparent,
      @NonNull ProgressBar chatSettingBgSelectItemProgress) {
    this.rootView = rootView;
    this.chatSettingBgSelectItemImg = chatSettingBgSelectItemImg;
    this.chatSettingBgSelectItemChecked = chatSettingBgSelectItemChecked;
    this.chatSettingBgSelectItemTransparent = chatSettingBgSelectItemTransparent;
    this.chatSettingBgSelectItemProgress = chatSettingBgSelectItemProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuSettingBgSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMenuSettingBgSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the addView below, not the inflater, decides
    // attachment.
    View root = inflater.inflate(R.layout.chat_menu_setting_bg_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuSettingBgSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With all four views present, control reaches the return. If only item_progress is absent,
      // the first three are found and id equals R.id.chat_setting_bg_select_item_progress when the
      // break fires.
      id = R.id.chat_setting_bg_select_item_img;
      ImageView chatSettingBgSelectItemImg = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectItemImg == null) {
        break missingId;
      }

      id = R.id.chat_setting_bg_select_item_checked;
      ImageView chatSettingBgSelectItemChecked = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectItemChecked == null) {
        break missingId;
      }

      id = R.id.chat_setting_bg_select_item_transparent;
      ImageView chatSettingBgSelectItemTransparent = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectItemTransparent == null) {
        break missingId;
      }

      id = R.id.chat_setting_bg_select_item_progress;
      ProgressBar chatSettingBgSelectItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgSelectItemProgress == null) {
        break missingId;
      }

      return new ChatMenuSettingBgSelectItemBinding((LinearLayout) rootView,
          chatSettingBgSelectItemImg, chatSettingBgSelectItemChecked,
          chatSettingBgSelectItemTransparent, chatSettingBgSelectItemProgress);
    }
    // The message carries the resource name of id, so for the case above it names
    // chat_setting_bg_select_item_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
