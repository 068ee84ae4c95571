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
 * Row binding for the email picker list: catalog, name, email and type texts, a photo FrameLayout,
 * two image views, and a radio button per row.
 */
public final class ActivitySelectElraniaUsersEmailItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView emailItemCatalog;

  @NonNull
  public TextView emailItemEmail;

  @NonNull
  public TextView emailItemName;

  @NonNull
  public RecyclingImageView emailItemPhoto;

  @NonNull
  public ImageView emailItemPhotoIvFb;

  @NonNull
  public FrameLayout emailItemPhotoLayout;

  @NonNull
  public RadioButton emailItemRadio;

  @NonNull
  public TextView emailItemType;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
