/*
 * Binds the dialog_video_play_confirm layout: a ConstraintLayout tree with two buttons, a
 * background image and three text views. inflate creates the tree and passes it to bind. bind
 * resolves each child by id in order and returns the binding, or throws naming the first missing
 * id. The top view is exposed twice, through getRoot and through the public rootView field.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * bind gives this private field and the public rootView field the same object, so either one
 * reaches the top ConstraintLayout.
 */
public final class DialogVideoPlayConfirmBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @NonNull
  public Button btnPlay;

  @NonNull
  public Button cancel;

  @NonNull
  public ImageView ivBg;

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  public TextView tvTextBottomTip;

  @NonNull
  public TextView tvTextHead;

  @NonNull
  public TextView tvTitle;

  private DialogVideoPlayConfirmBinding(@NonNull ConstraintLayout root, @NonNull Button btnPlay,
      @NonNull Button cancel, @NonNull ImageView ivBg, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvTextBottomTip, @NonNull TextView tvTextHead, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnPlay = btnPlay;
    this.cancel = cancel;
    this.ivBg = ivBg;
    this.rootView = rootView;
    this.tvTextBottomTip = tvTextBottomTip;
    this.tvTextHead = tvTextHead;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as the rootView field.
    return root;
  }

  @NonNull
  public static DialogVideoPlayConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoPlayConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_play_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoPlayConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // The id is named cancel, like the field. If it is missing, the message ends in id/cancel.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Taken straight from the root rather than looked up, because findChildViewById searches
      // only below the root and would never return it. This cast runs before the remaining
      // lookups. So a root of another type fails with ClassCastException even when a later child
      // is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_text_bottom_tip;
      TextView tvTextBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_text_head;
      TextView tvTextHead = ViewBindings.findChildViewById(rootView, id);
      if (tvTextHead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // root and rootView_ are the same object cast twice, so both fields hold the top view.
      return new DialogVideoPlayConfirmBinding((ConstraintLayout) rootView, btnPlay, cancel, ivBg,
          rootView_, tvTextBottomTip, tvTextHead, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
