/*
 * Gives typed access to the views of the purchase_number_or_verify_existing_number_dialog layout,
 * a ConstraintLayout root holding two Buttons and two TextViews. Both inflate overloads end in
 * bind, which finds each child by id and either returns an instance with all four views set or
 * throws. No instance can therefore hold a null view. The fields are final and the constructor is
 * private, so inflate and bind are the only ways to get one.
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

public final class PurchaseNumberOrVerifyExistingNumberDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, which is why only bind
   * calls it.
   */
  private PurchaseNumberOrVerifyExistingNumberDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLater, @NonNull Button btnVerify, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLater = btnLater;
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
  public static PurchaseNumberOrVerifyExistingNumberDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseNumberOrVerifyExistingNumberDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root itself, which is what bind needs. Attaching happens
    // on the next line only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.purchase_number_or_verify_existing_number_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseNumberOrVerifyExistingNumberDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_later;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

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

      return new PurchaseNumberOrVerifyExistingNumberDialogBinding((ConstraintLayout) rootView,
          btnLater, btnVerify, tvContent, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so if btn_later is present but
    // btn_verify is absent, the message ends in id/btn_verify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
