/*
 * Inflates or binds the transfer_gv_number tree and keeps five LinearLayouts, with ids for info,
 * bind, unlock, conditions and confirm, under a LinearLayout root. Both inflate overloads go
 * through bind, which looks the five ids up in that order. It constructs the holder only when all
 * are found, so every field is a live view of the given tree.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class TransferGvNumberBinding implements ViewBinding {
  /**
   * All five public fields share the LinearLayout type; the declared type drives the cast on
   * lookup, so changing a view's class in the layout needs a matching change here.
   */
  @NonNull
  public final LinearLayout transferGvInfo;

  @NonNull
  public final LinearLayout transferGvBind;

  @NonNull
  public final LinearLayout transferGvUnlock;

  @NonNull
  public final LinearLayout transferGvConditions;

  @NonNull
  public final LinearLayout transferGvConfirm;

  @NonNull
  private final LinearLayout rootView;

  private TransferGvNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout transferGvInfo, @NonNull LinearLayout transferGvBind,
      @NonNull LinearLayout transferGvUnlock, @NonNull LinearLayout transferGvConditions,
      @NonNull LinearLayout transferGvConfirm) {
    this.rootView = rootView;
    this.transferGvInfo = transferGvInfo;
    this.transferGvBind = transferGvBind;
    this.transferGvUnlock = transferGvUnlock;
    this.transferGvConditions = transferGvConditions;
    this.transferGvConfirm = transferGvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferGvNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferGvNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root; passing true would return
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.transfer_gv_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferGvNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transfer_gv_info;
      LinearLayout transferGvInfo = ViewBindings.findChildViewById(rootView, id);
      if (transferGvInfo == null) {
        break missingId;
      }

      id = R.id.transfer_gv_bind;
      LinearLayout transferGvBind = ViewBindings.findChildViewById(rootView, id);
      if (transferGvBind == null) {
        break missingId;
      }

      // Third in order; if it is missing, info and bind were found but the block is left with id
      // at R.id.transfer_gv_unlock.
      id = R.id.transfer_gv_unlock;
      LinearLayout transferGvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (transferGvUnlock == null) {
        break missingId;
      }

      id = R.id.transfer_gv_conditions;
      LinearLayout transferGvConditions = ViewBindings.findChildViewById(rootView, id);
      if (transferGvConditions == null) {
        break missingId;
      }

      id = R.id.transfer_gv_confirm;
      LinearLayout transferGvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (transferGvConfirm == null) {
        break missingId;
      }

      return new TransferGvNumberBinding((LinearLayout) rootView, transferGvInfo, transferGvBind,
          transferGvUnlock, transferGvConditions, transferGvConfirm);
    }
    // Only the first gap is reported: with unlock and confirm both missing, the message names
    // transfer_gv_unlock alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
