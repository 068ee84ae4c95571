package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Has the same field set as ActivityPrivatePhoneGetEndCallBinding. Editing one class leaves the
 * other unchanged.
 */
public final class ActivityPrivatePhoneGetMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endCallTipPhoneImage;

  @NonNull
  public final TextView endCallTipPhoneText;

  @NonNull
  public final ImageView tipImage;

  /**
   * Private. Fields are assigned once.
   */
  private ActivityPrivatePhoneGetMsgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView endCallTipPhoneImage, @NonNull TextView endCallTipPhoneText,
      @NonNull ImageView tipImage) {
    this.rootView = rootView;
    this.endCallTipPhoneImage = endCallTipPhoneImage;
    this.endCallTipPhoneText = endCallTipPhoneText;
    this.tipImage = tipImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
