package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Holds one list row. All nine child references are final.
 */
public final class MessageFavoriteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView ivContent;

  /**
   * A RecyclingImageView, unlike the plain ImageView type of the other image fields.
   */
  @NonNull
  public final RecyclingImageView ivHead;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final RadioButton rbEdit;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVoice;

  /**
   * Four TextView parameters sit in a row, and their order at the call alone decides which field
   * gets which view.
   */
  private MessageFavoriteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageLayout, @NonNull ImageView ivContent,
      @NonNull RecyclingImageView ivHead, @NonNull ImageView ivVideoIcon,
      @NonNull RadioButton rbEdit, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.ivContent = ivContent;
    this.ivHead = ivHead;
    this.ivVideoIcon = ivVideoIcon;
    this.rbEdit = rbEdit;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvVoice = tvVoice;
  }

  /**
   * Returns the LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
