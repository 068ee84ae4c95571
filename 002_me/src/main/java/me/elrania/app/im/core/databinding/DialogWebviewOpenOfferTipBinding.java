package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWebviewOpenOfferTipBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * dialogBtn is a LinearLayout rather than a Button, and dialogBtnText is a separate TextView
   * field.
   */
  @NonNull
  public LinearLayout dialogBtn;

  @NonNull
  public TextView dialogBtnText;

  @NonNull
  public ImageView dialogCloseImage;

  @NonNull
  public ImageView dialogPhoto;

  @NonNull
  public TextView dialogTextDetail;

  @NonNull
  public TextView dialogTextDetailStep;

  @NonNull
  public TextView dialogTextHint;

  @NonNull
  public TextView dialogTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
