package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the offer-tip dialog. Single-button and two-button layouts, plus an
 * extra-info block, are held side by side.
 */
public final class DialogOfferTipBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView offertipClose;

  @NonNull
  public WebView offertipContentLayout;

  @NonNull
  public TextView offertipContentText;

  @NonNull
  public TextView offertipDifficultLevel;

  @NonNull
  public LinearLayout offertipExtraLayout;

  @NonNull
  public Button offertipLeftBtn;

  @NonNull
  public TextView offertipOfferAward;

  @NonNull
  public TextView offertipOfferDetail;

  @NonNull
  public LinearLayout offertipOfferDetailLayout;

  @NonNull
  public ImageView offertipOfferIcon;

  @NonNull
  public TextView offertipOfferName;

  @NonNull
  public Button offertipRightBtn;

  @NonNull
  public Button offertipSingleBtn;

  @NonNull
  public LinearLayout offertipSingleBtnLayout;

  @NonNull
  public TextView offertipTitle;

  @NonNull
  public LinearLayout offertipTwoBtnLayout;

  /**
   * Returns the top-level LinearLayout held in rootView, as the ViewBinding contract requires.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
