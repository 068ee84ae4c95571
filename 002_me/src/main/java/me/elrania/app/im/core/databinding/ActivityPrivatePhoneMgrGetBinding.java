package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the top bar binding, a content layout, a continue button and two phone number texts.
 */
public final class ActivityPrivatePhoneMgrGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopbarNavigationBackBinding privateMgrGetBack;

  @NonNull
  public final LinearLayout privateMgrGetContentLayout;

  @NonNull
  public final Button privateMgrGetContinueBtn;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * A separate view from tvPhoneNumber. Both are non-null and set once.
   */
  @NonNull
  public final TextView tvTitlePhoneNumber;

  /**
   * Private. Arguments are stored in declaration order with no checks.
   */
  private ActivityPrivatePhoneMgrGetBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateMgrGetBack,
      @NonNull LinearLayout privateMgrGetContentLayout,
      @NonNull Button privateMgrGetContinueBtn, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvTitlePhoneNumber) {
    this.rootView = rootView;
    this.privateMgrGetBack = privateMgrGetBack;
    this.privateMgrGetContentLayout = privateMgrGetContentLayout;
    this.privateMgrGetContinueBtn = privateMgrGetContinueBtn;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitlePhoneNumber = tvTitlePhoneNumber;
  }

  /**
   * Returns the constructor's root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
