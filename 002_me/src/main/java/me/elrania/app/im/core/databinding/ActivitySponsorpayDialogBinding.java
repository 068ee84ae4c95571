package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog binding: title, hint and detail texts, a photo and a close image, and a button
 * LinearLayout with its own label text.
 */
public final class ActivitySponsorpayDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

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
  public TextView dialogTextHint;

  @NonNull
  public TextView dialogTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
