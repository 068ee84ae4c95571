package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. The back bar is kept as a nested TopbarNavigationBackBinding,
 * so its own views are reached through that object.
 */
public final class ActivityPortoutGuideBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAgree;

  @NonNull
  public TopbarNavigationBackBinding portoutViewBack;

  @NonNull
  public TextView privateSettingTitle;

  @NonNull
  public TextView tvGuideTipGetPortOut;

  @NonNull
  public TextView tvGuideTipService;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
