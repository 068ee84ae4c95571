package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

public final class ActivityNewsuperofferwallEasyGetCreditItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RecyclingImageView imageviewOfferImage;

  /**
   * imageviewType is a RelativeLayout, not an ImageView.
   */
  @NonNull
  public RelativeLayout imageviewType;

  @NonNull
  public LinearLayout llImage;

  /**
   * llMidle is a RelativeLayout despite the ll prefix. The declared type, not the prefix, decides
   * which methods apply.
   */
  @NonNull
  public RelativeLayout llMidle;

  @NonNull
  public LinearLayout llRightWrapper;

  @NonNull
  public TextView textviewTitle;

  @NonNull
  public TextView tvBtn;

  @NonNull
  public TextView tvCreditNum;

  @NonNull
  public TextView tvCreditText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
