package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Holds one invite list row: a photo as RecyclingImageView, name, phone number and type texts, and
 * a RadioButton.
 */
public final class InviteItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout inviteInfo;

  @NonNull
  public TextView inviteItemName;

  @NonNull
  public TextView inviteItemPhoneNum;

  @NonNull
  public TextView inviteItemPhoneType;

  @NonNull
  public RecyclingImageView inviteItemPhoto;

  @NonNull
  public RadioButton inviteItemRadio;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
