/*
 * Binds dialog_first_send_love, a RelativeLayout root with title and tip TextViews, a divider, an
 * image, and rl_cancel and rl_ok containers. bind requires all six ids under the root, in the
 * order they are written, before the constructor stores them. Both inflate overloads end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogFirstSendLoveBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView alertTip;

  @NonNull
  public TextView alertTitle;

  /**
   * Held as a plain View.
   */
  @NonNull
  public View divider;

  @NonNull
  public ImageView ivSendLove;

  /**
   * rlCancel and rlOk are RelativeLayouts rather than Button widgets; any click handling is
   * attached to these containers by the caller, since nothing here sets listeners.
   */
  @NonNull
  public RelativeLayout rlCancel;

  @NonNull
  public RelativeLayout rlOk;

  private DialogFirstSendLoveBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertTip,
      @NonNull TextView alertTitle, @NonNull View divider, @NonNull ImageView ivSendLove,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlOk) {
    this.rootView = rootView;
    this.alertTip = alertTip;
    this.alertTitle = alertTitle;
    this.divider = divider;
    this.ivSendLove = ivSendLove;
    this.rlCancel = rlCancel;
    this.rlOk = rlOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstSendLoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstSendLoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; only the addView below attaches it, and
    // only when asked.
    View root = inflater.inflate(R.layout.dialog_first_send_love, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstSendLoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_tip;
      TextView alertTip = ViewBindings.findChildViewById(rootView, id);
      if (alertTip == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_send_love;
      ImageView ivSendLove = ViewBindings.findChildViewById(rootView, id);
      if (ivSendLove == null) {
        break missingId;
      }

      // rl_cancel is checked before rl_ok, so if both are absent the message names rl_cancel.
      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_ok;
      RelativeLayout rlOk = ViewBindings.findChildViewById(rootView, id);
      if (rlOk == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogFirstSendLoveBinding((RelativeLayout) rootView, alertTip, alertTitle,
          divider, ivSendLove, rlCancel, rlOk);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
