package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Row binding for the filter picker list: catalog, name and phone number texts, a photo
 * FrameLayout and two image views.
 */
public final class ActivitySelectUsersForFilterItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout photoLayout;

  @NonNull
  public TextView selectFilterItemCatalog;

  @NonNull
  public TextView selectFilterItemName;

  @NonNull
  public TextView selectFilterItemPhoneNumber;

  @NonNull
  public RecyclingImageView selectFilterItemPhoto;

  @NonNull
  public ImageView selectFilterItemPhotoIvFb;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
