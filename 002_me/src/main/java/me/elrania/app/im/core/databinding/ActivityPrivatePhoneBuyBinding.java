package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. The back bar is a nested TopbarNavigationBackBinding, and its
 * views are reached through that binding.
 */
public final class ActivityPrivatePhoneBuyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding privateBuyBack;

  @NonNull
  public LinearLayout privateBuyBottomBtnLayout;

  @NonNull
  public LinearLayout privateBuyBottomLayout;

  @NonNull
  public LinearLayout privateBuyDelete;

  @NonNull
  public TextView privateBuyFreeHintText;

  @NonNull
  public LinearLayout privateBuyNoteLayout;

  @NonNull
  public TextView privateBuyNoteTip;

  @NonNull
  public TextView privateBuyNoteTip2;

  /**
   * A LinearLayout, not a Button. Only privateBuyTextBtn is a Button here, so code treating
   * privateBuyPurchase as clickable uses View methods only.
   */
  @NonNull
  public LinearLayout privateBuyPurchase;

  @NonNull
  public ImageView privateBuyPurchaseImg;

  @NonNull
  public TextView privateBuyPurchaseText;

  @NonNull
  public TextView privateBuyText1;

  @NonNull
  public TextView privateBuyText2;

  @NonNull
  public Button privateBuyTextBtn;

  @NonNull
  public TextView privateBuyTextCredits;

  @NonNull
  public TextView privateBuyTextPhone;

  @NonNull
  public LinearLayout privateBuyTopLayout;

  @NonNull
  public TextView privateBuyTopTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
