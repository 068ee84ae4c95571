package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is one ImageView per digit from zero to nine, plus a delete key. The fields are named by
 * word, not by numeral, so match digits by name.
 */
public final class ActivityGiftKeypadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView giftKeypadDelete;

  @NonNull
  public ImageView giftKeypadEight;

  @NonNull
  public ImageView giftKeypadFive;

  @NonNull
  public ImageView giftKeypadFour;

  @NonNull
  public ImageView giftKeypadNine;

  @NonNull
  public ImageView giftKeypadOne;

  @NonNull
  public ImageView giftKeypadSeven;

  @NonNull
  public ImageView giftKeypadSix;

  @NonNull
  public ImageView giftKeypadThree;

  @NonNull
  public ImageView giftKeypadTwo;

  @NonNull
  public ImageView giftKeypadZero;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
