/*
 * Wraps the dialog_create_group layout in a holder with a RelativeLayout root and nine child
 * views: a Button, three ImageViews and five TextViews. The inflate overloads inflate the layout
 * and pass the root to bind, which resolves the nine ids in order and throws a
 * NullPointerException naming the first missing one. Each call produces an independent holder.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogCreateGroupBinding implements ViewBinding {
  /**
   * The root; bind casts its argument to RelativeLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * A Button; a view of another class at btn_ok fails bind with ClassCastException.
   */
  @NonNull
  public Button btnOk;

  /**
   * ivBroadcast, ivClose and ivGroup are all ImageViews found beneath the root.
   */
  @NonNull
  public ImageView ivBroadcast;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public ImageView ivGroup;

  @NonNull
  public TextView tvBroadcast;

  @NonNull
  public TextView tvBroadcastTip;

  @NonNull
  public TextView tvGroup;

  @NonNull
  public TextView tvGroupTip;

  @NonNull
  public TextView tvTitle;

  /**
   * Private and reached only from bind; the parameters follow field order, and the same-typed
   * image and text parameters would compile even if swapped.
   */
  private DialogCreateGroupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivBroadcast, @NonNull ImageView ivClose, @NonNull ImageView ivGroup,
      @NonNull TextView tvBroadcast, @NonNull TextView tvBroadcastTip, @NonNull TextView tvGroup,
      @NonNull TextView tvGroupTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivBroadcast = ivBroadcast;
    this.ivClose = ivClose;
    this.ivGroup = ivGroup;
    this.tvBroadcast = tvBroadcast;
    this.tvBroadcastTip = tvBroadcastTip;
    this.tvGroup = tvGroup;
    this.tvGroupTip = tvGroupTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from its XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned, not the parent.
    View root = inflater.inflate(R.layout.dialog_create_group, parent, false);
    // attachToParent true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGroupBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view's id, skipping any later lookups.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_broadcast;
      ImageView ivBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (ivBroadcast == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_group;
      ImageView ivGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.tv_broadcast;
      TextView tvBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcast == null) {
        break missingId;
      }

      id = R.id.tv_broadcast_tip;
      TextView tvBroadcastTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastTip == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_tip;
      TextView tvGroupTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DialogCreateGroupBinding((RelativeLayout) rootView, btnOk, ivBroadcast, ivClose,
          ivGroup, tvBroadcast, tvBroadcastTip, tvGroup, tvGroupTip, tvTitle);
    }
    // With tv_group_tip missing, for example, the message ends in "pkg:id/tv_group_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
