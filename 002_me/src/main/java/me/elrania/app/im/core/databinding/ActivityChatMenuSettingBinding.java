package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 聊天设置页面
 */
public final class ActivityChatMenuSettingBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot; fields are non-final, so reassigning rootView changes the
   * returned root.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * 壁纸设置条目
   */
  @NonNull
  public LinearLayout chatSettingBgFirst;

  @NonNull
  public LinearLayout chatSettingFirst;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
