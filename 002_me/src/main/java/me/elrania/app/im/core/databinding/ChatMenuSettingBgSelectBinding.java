package me.elrania.app.im.core.databinding;

import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatMenuSettingBgSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public GridView chatSettingBgSelectGridView;

  /**
   * A nested binding; its own views live inside it, not as fields of this class.
   */
  @NonNull
  public TopbarNavigationBackBinding chatSettingBgSelectBack;

  @NonNull
  public LinearLayout chatSettingBgSelectDone;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
