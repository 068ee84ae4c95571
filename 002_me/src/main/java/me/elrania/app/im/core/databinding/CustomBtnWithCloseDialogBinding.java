/*
 * Binds the custom_btn_with_close_dialog layout: title and content texts, a clickable text, a
 * close ImageView and a RelativeLayout under rl_close. inflate creates it from
 * R.layout.custom_btn_with_close_dialog. bind requires five ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>custom_btn_with_close_dialog.xml</code> resource.
 */
public final class CustomBtnWithCloseDialogBinding implements ViewBinding {
  /**
   * Root, cast to LinearLayout by bind only after all five lookups succeed.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * tvClick, tvTitle and tvContent are all TextViews under different ids; each is required.
   */
  @NonNull
  public TextView tvClick;

  @NonNull
  public ImageView ivClose;

  /**
   * A RelativeLayout separate from ivClose; bind looks them up independently, so how they are
   * nested is not checked.
   */
  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TextView tvContent;

  private CustomBtnWithCloseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClick,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlClose, @NonNull TextView tvTitle,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvClick = tvClick;
    this.ivClose = ivClose;
    this.rlClose = rlClose;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBtnWithCloseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBtnWithCloseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; addView below attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_btn_with_close_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBtnWithCloseDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it on the missing view.
    int id;
    missingId: {
      id = R.id.tv_click;
      TextView tvClick = ViewBindings.findChildViewById(rootView, id);
      if (tvClick == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Three TextViews are among these arguments, so the order must follow the constructor's
      // parameters; a swap would still compile.
      return new CustomBtnWithCloseDialogBinding((LinearLayout) rootView, tvClick, ivClose, rlClose,
          tvTitle, tvContent);
    }
    // Example: if rl_close is absent, the first two lookups pass and the message names
    // R.id.rl_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
