package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Share dialog. Each target is a LinearLayout row, and four of them (QQ, Twitter, Weibo, Weixin)
 * also have a TextView field.
 */
public final class CallQualityFeedbackAboveGoodDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public LinearLayout llApp;

  @NonNull
  public LinearLayout llInvite;

  @NonNull
  public LinearLayout llQq;

  @NonNull
  public LinearLayout llTwitter;

  @NonNull
  public LinearLayout llWeibosina;

  @NonNull
  public LinearLayout llWeixin;

  @NonNull
  public TextView tvQqTip;

  @NonNull
  public TextView tvTwitter;

  @NonNull
  public TextView tvWeiboSian;

  @NonNull
  public TextView tvWeixin;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
