/*
 * Inflates or binds the share_pre_fill_dialog tree and keeps typed handles to two TextViews, two
 * Buttons, a LinearLayout with id ll_btn_cancel and an EditText. Both inflate overloads run
 * through bind, which checks the six ids in declaration order and throws on the first that is
 * absent, so a returned instance never holds a null field. The LinearLayout from getRoot is the
 * view to install.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Immutable after construction: all fields are final and set once by the private constructor,
 * which only bind calls.
 */
public final class SharePreFillDialogBinding implements ViewBinding {
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout llBtnCancel;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText addNameEt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  private final LinearLayout rootView;

  private SharePreFillDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage,
      @NonNull Button btnShare, @NonNull LinearLayout llBtnCancel, @NonNull Button btnCancel,
      @NonNull EditText addNameEt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.btnShare = btnShare;
    this.llBtnCancel = llBtnCancel;
    this.btnCancel = btnCancel;
    this.addNameEt = addNameEt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePreFillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attaching, so the inflater creates no LayoutParams for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePreFillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_pre_fill_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePreFillDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_message;
      // Each typed local is cast on assignment, so an id that matches a view of a different class
      // throws ClassCastException here rather than breaking out.
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ll_btn_cancel;
      LinearLayout llBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (llBtnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.add_name_et;
      EditText addNameEt = ViewBindings.findChildViewById(rootView, id);
      if (addNameEt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SharePreFillDialogBinding((LinearLayout) rootView, tvMessage, btnShare,
          llBtnCancel, btnCancel, addNameEt, tvTitle);
    }
    // id still holds the value set just before the failing lookup; for example, if btn_cancel is
    // absent, id is R.id.btn_cancel and getResourceName turns it into a package:id/btn_cancel name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
