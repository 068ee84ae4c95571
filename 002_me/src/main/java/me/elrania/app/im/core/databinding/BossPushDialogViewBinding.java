package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BossPushDialogViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * bossPopClose is a RelativeLayout here, unlike the ImageView of the same name in
   * BossPushAdvanceBinding. Handle it as a View when both bindings are used.
   */
  @NonNull
  public RelativeLayout bossPopClose;

  @NonNull
  public WebView bossPopContent;

  @NonNull
  public ImageView bossPopIcon;

  @NonNull
  public TextView bossPopTitle;

  @NonNull
  public ImageView ivWebviewClose;

  @NonNull
  public LinearLayout llBossPushDialog;

  @NonNull
  public RelativeLayout rlTitle;

  @NonNull
  public RelativeLayout rlWebview;

  @NonNull
  public RelativeLayout rlWebviewClose;

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so this signature must match the
   * root field's type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
