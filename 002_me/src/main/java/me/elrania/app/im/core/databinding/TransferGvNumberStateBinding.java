/*
 * Inflates or binds the transfer_gv_number_state tree and keeps three LinearLayouts with fail,
 * complete and pending ids under a LinearLayout root. bind resolves them in that order and returns
 * a holder only when all three exist, so callers can then address the three views directly.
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

/**
 * Fields are final and set only by the private constructor, so they never change after bind.
 */
public final class TransferGvNumberStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout transferGvNumberFail;

  @NonNull
  public final LinearLayout transferGvNumberComplete;

  @NonNull
  public final LinearLayout transferGvNumberPending;

  @NonNull
  private final LinearLayout rootView;

  private TransferGvNumberStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout transferGvNumberFail,
      @NonNull LinearLayout transferGvNumberComplete,
      @NonNull LinearLayout transferGvNumberPending) {
    this.rootView = rootView;
    this.transferGvNumberFail = transferGvNumberFail;
    this.transferGvNumberComplete = transferGvNumberComplete;
    this.transferGvNumberPending = transferGvNumberPending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferGvNumberStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferGvNumberStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; a requested attach then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.transfer_gv_number_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferGvNumberStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transfer_gv_number_fail;
      // Searches only below the root; a non-LinearLayout at transfer_gv_number_fail throws
      // ClassCastException on assignment.
      LinearLayout transferGvNumberFail = ViewBindings.findChildViewById(rootView, id);
      if (transferGvNumberFail == null) {
        break missingId;
      }

      id = R.id.transfer_gv_number_complete;
      LinearLayout transferGvNumberComplete = ViewBindings.findChildViewById(rootView, id);
      if (transferGvNumberComplete == null) {
        break missingId;
      }

      id = R.id.transfer_gv_number_pending;
      LinearLayout transferGvNumberPending = ViewBindings.findChildViewById(rootView, id);
      if (transferGvNumberPending == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root type other than LinearLayout.
      return new TransferGvNumberStateBinding((LinearLayout) rootView, transferGvNumberFail,
          transferGvNumberComplete, transferGvNumberPending);
    }
    // For example, with only transfer_gv_number_pending absent, two lookups succeed and the
    // message names R.id.transfer_gv_number_pending's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
