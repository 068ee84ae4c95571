package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.item.ItemProfileAbout;
import me.elrania.app.im.view.item.ItemProfileAvatar;
import me.elrania.app.im.view.item.ItemProfileNormal;

public final class ActivityMyProfileBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * btnRight and llRight are distinct fields of different types.
   */
  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout llAdjustPanContainer;

  @NonNull
  public LinearLayout llRight;

  @NonNull
  public ScrollView scrollViewContent;

  /**
   * This is a nested binding object rather than a View.
   */
  @NonNull
  public TopbarNavigationBackBinding profileBack;

  @NonNull
  public TextView tvTitleMore;

  @NonNull
  public ItemProfileAbout viewItemAbout;

  @NonNull
  public ItemProfileAvatar viewItemAvatar;

  /**
   * viewItemName is an ItemProfileNormal, not a TextView, so use that type's own methods for the
   * name.
   */
  @NonNull
  public ItemProfileNormal viewItemName;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
