package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the consent-request screen. All fields are assigned once in the constructor
 * and are never null.
 */
public final class ActivityRequestConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llRequestConsent;

  @NonNull
  public final RelativeLayout rlClean;

  /**
   * A ToggleButton keeps its checked state between clicks; read it with isChecked.
   */
  @NonNull
  public final ToggleButton tbRequestConsent;

  @NonNull
  public final TextView tvConsent;

  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  private ActivityRequestConsentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llRequestConsent,
      @NonNull RelativeLayout rlClean, @NonNull ToggleButton tbRequestConsent,
      @NonNull TextView tvConsent, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llRequestConsent = llRequestConsent;
    this.rlClean = rlClean;
    this.tbRequestConsent = tbRequestConsent;
    this.tvConsent = tvConsent;
    this.viewBack = viewBack;
  }

  /**
   * Returns the root LinearLayout containing the consent row and the top bar.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
