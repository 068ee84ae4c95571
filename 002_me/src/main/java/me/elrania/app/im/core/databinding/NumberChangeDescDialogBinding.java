/*
 * Gives typed access to the number_change_desc_dialog layout, a ConstraintLayout root with four
 * text views and two plain views. Its fields are final, so once bind has built the object the
 * references cannot be swapped. bind throws naming the first id it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class NumberChangeDescDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCancel and btnVerify are TextViews, not Buttons; any view with these ids must be a TextView
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnVerify;

  /**
   * divider and viewDevideH are plain View fields, so any view class under those ids is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDevideH;

  private NumberChangeDescDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnVerify, @NonNull View divider,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull View viewDevideH) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnVerify = btnVerify;
    this.divider = divider;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewDevideH = viewDevideH;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberChangeDescDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberChangeDescDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true needs a non-null parent for
    // the add.
    View root = inflater.inflate(R.layout.number_change_desc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberChangeDescDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search; a missing divider leaves id at R.id.divider, and
    // tv_content and the later ids are not searched.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      TextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_devide_h;
      View viewDevideH = ViewBindings.findChildViewById(rootView, id);
      if (viewDevideH == null) {
        break missingId;
      }

      // Requires a ConstraintLayout top element; another type throws ClassCastException.
      return new NumberChangeDescDialogBinding((ConstraintLayout) rootView, btnCancel, btnVerify,
          divider, tvContent, tvTitle, viewDevideH);
    }
    // Only reached through a break; names the missing id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
