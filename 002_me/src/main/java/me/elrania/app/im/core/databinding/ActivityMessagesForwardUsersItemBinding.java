package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Every field is public and non-final, so any holder can replace a reference. getRoot reads
 * rootView on each call.
 */
public final class ActivityMessagesForwardUsersItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView forwardItemName;

  @NonNull
  public TextView forwardItemNum;

  @NonNull
  public RecyclingImageView forwardItemPhoto;

  @NonNull
  public ImageView forwardItemPhotoIvFb;

  @NonNull
  public FrameLayout forwardItemPhotoLayout;

  /**
   * This RadioButton stands alone; no RadioGroup field is held here.
   */
  @NonNull
  public RadioButton forwardItemRadio;

  @NonNull
  public LinearLayout radioButtonLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
