package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same fields as ActivitySponsorpayDialogBinding plus one extra text, tvTip1; the two types are
 * still not interchangeable.
 */
public final class ActivitySponsorpayDialogForSowBinding implements ViewBinding {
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

  @NonNull
  public TextView tvTip1;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
