/*
 * Binds the invite_fb_group_dialog layout, keeping its LinearLayout root and four required
 * children: a button, an ImageView and a RelativeLayout under close ids, and a content TextView.
 * bind resolves them in order and throws a NullPointerException for the first one missing. inflate
 * creates the tree and then goes through bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class InviteFbGroupDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnTry;

  /**
   * iv_close and rl_close are separate views, each looked up on its own, and both must exist.
   */
  @NonNull
  public ImageView ivClose;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvContent;

  private InviteFbGroupDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnTry,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlClose, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.ivClose = ivClose;
    this.rlClose = rlClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFbGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFbGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; the parent, if any, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.invite_fb_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFbGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // id holds whichever of the four ids was tried last, which is the one reported if the block is
    // left early.
    missingId: {
      id = R.id.btn_try;
      Button btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All four lookups succeeded, so every constructor argument is non-null.
      return new InviteFbGroupDialogBinding((LinearLayout) rootView, btnTry, ivClose, rlClose,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
