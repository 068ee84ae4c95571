/*
 * Binds the message_favorite_list_item layout, a LinearLayout root with nine children, among them
 * a RadioButton and a RecyclingImageView. inflate creates the item and hands it to bind, which
 * finds all nine IDs in order. The private constructor stores them only after every lookup has
 * succeeded.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class MessageFavoriteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView ivContent;

  /**
   * Assigned as RecyclingImageView, so bind throws ClassCastException if iv_head holds a plain
   * ImageView or another class.
   */
  @NonNull
  public final RecyclingImageView ivHead;

  @NonNull
  public final ImageView ivVideoIcon;

  /**
   * A RadioButton bound on its own. No RadioGroup is bound here, so this binding does not tie its
   * checked state to any other button.
   */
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the item root proper LayoutParams; false keeps the returned view the
    // item root itself.
    View root = inflater.inflate(R.layout.message_favorite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFavoriteListItemBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups, from image_layout to tv_voice. For example, if iv_video_icon and tv_time are
    // both missing, the message names iv_video_icon.
    missingId: {
      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RecyclingImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_video_icon;
      ImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.rb_edit;
      RadioButton rbEdit = ViewBindings.findChildViewById(rootView, id);
      if (rbEdit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root class throws ClassCastException
      // after the lookups.
      return new MessageFavoriteListItemBinding((LinearLayout) rootView, imageLayout, ivContent,
          ivHead, ivVideoIcon, rbEdit, tvContent, tvName, tvTime, tvVoice);
    }
    // Example: with rb_edit missing, id holds R.id.rb_edit, and the message ends with a name of
    // the form package:id/rb_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
