package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Field names match ActivityPrivatePhoneGetMsgBinding, but each class binds its own layout.
 * Changing one does not change the other.
 */
public final class ActivityPrivatePhoneGetEndCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endCallTipPhoneImage;

  @NonNull
  public final TextView endCallTipPhoneText;

  @NonNull
  public final ImageView tipImage;

  /**
   * Private. Fields are set once here.
   */
  private ActivityPrivatePhoneGetEndCallBinding(@NonNull LinearLayout rootView,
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
