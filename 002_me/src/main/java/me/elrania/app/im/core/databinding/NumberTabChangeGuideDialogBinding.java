/*
 * Gives typed access to the number_tab_change_guide_dialog layout, a ConstraintLayout root with
 * one button and two text views; bind looks them up by id, and the final fields keep the
 * references fixed once built.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class NumberTabChangeGuideDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button here, while NumberChangeDescDialogBinding binds btn_verify as a TextView; each
   * binding checks the type only within its own tree.
   */
  @NonNull
  public final Button btnVerify;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private NumberTabChangeGuideDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVerify, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberTabChangeGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberTabChangeGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.number_tab_change_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberTabChangeGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search; a missing tv_content stops the block there and tv_title is not
    // searched.
    missingId: {
      id = R.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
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

      // Requires a ConstraintLayout top element; another type throws ClassCastException.
      return new NumberTabChangeGuideDialogBinding((ConstraintLayout) rootView, btnVerify,
          tvContent, tvTitle);
    }
    // Only reached through a break; the missing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
