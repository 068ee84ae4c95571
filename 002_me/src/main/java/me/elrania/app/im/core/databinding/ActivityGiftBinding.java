package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * The root is a LinearLayout returned by getRoot.
 */
public final class ActivityGiftBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * This field is a TopbarNavigationBackBinding, a binding type rather than a widget. Reach its
   * views through that object.
   */
  @NonNull
  public TopbarNavigationBackBinding giftCreditsBack;

  @NonNull
  public LinearLayout giftCreditsChooseLayout;

  @NonNull
  public TextView giftCreditsChooseName;

  @NonNull
  public RecyclingImageView giftCreditsChoosePhoto;

  @NonNull
  public TextView giftCreditsEdit;

  @NonNull
  public LinearLayout giftCreditsOk;

  @NonNull
  public Button giftCreditsOkBtn;

  @NonNull
  public TextView giftCreditsTip;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
