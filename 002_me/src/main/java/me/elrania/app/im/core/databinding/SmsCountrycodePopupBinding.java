package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a popup whose one exposed view is the tip text. The root is a LinearLayout.
 */
public final class SmsCountrycodePopupBinding implements ViewBinding {
  @NonNull
  public final TextView smsCountrycodeTipTv;

  @NonNull
  private final LinearLayout rootView;

  private SmsCountrycodePopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smsCountrycodeTipTv) {
    this.rootView = rootView;
    this.smsCountrycodeTipTv = smsCountrycodeTipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
