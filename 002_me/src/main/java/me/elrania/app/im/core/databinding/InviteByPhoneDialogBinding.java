/*
 * Holds the four views of the invite_by_phone_dialog layout under its LinearLayout root: a
 * continue button and three text views. Callers obtain it through inflate or bind. bind requires
 * btn_continue, tv_cancel, tv_phone and tv_tip to exist below the root and throws a
 * NullPointerException naming the first absent one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class InviteByPhoneDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnContinue;

  @NonNull
  public TextView tvCancel;

  @NonNull
  public TextView tvPhone;

  @NonNull
  public TextView tvTip;

  private InviteByPhoneDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull TextView tvCancel, @NonNull TextView tvPhone, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvCancel = tvCancel;
    this.tvPhone = tvPhone;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteByPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteByPhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_by_phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteByPhoneDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from btn_continue to tv_tip, and the first failure ends them.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a view of another type causes a ClassCastException
      // rather than the missing-view error.
      return new InviteByPhoneDialogBinding((LinearLayout) rootView, btnContinue, tvCancel, tvPhone,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required id; the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
