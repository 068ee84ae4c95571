/*
 * Holds the views of activity_transfer_gv_confirm: a Button, three TextViews and a nested
 * TopbarNavigationBackBinding, under a LinearLayout root. inflate creates the tree and passes it
 * to bind. bind looks up the five ids in order and wraps the last one in its nested binding. It
 * then either returns the filled binding or throws a NullPointerException naming the first missing
 * id.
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

public final class ActivityTransferGvConfirmBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button gvConfirmConfirm;

  @NonNull
  public TextView gvConfirmNote1;

  @NonNull
  public TextView gvConfirmNote2;

  @NonNull
  public TextView gvConfirmNumber;

  /**
   * A nested binding built from the child under gv_transfer_confirm_back.
   */
  @NonNull
  public TopbarNavigationBackBinding gvTransferConfirmBack;

  /**
   * Reached only from bind, which passes non-null values in field order.
   */
  private ActivityTransferGvConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button gvConfirmConfirm, @NonNull TextView gvConfirmNote1,
      @NonNull TextView gvConfirmNote2, @NonNull TextView gvConfirmNumber,
      @NonNull TopbarNavigationBackBinding gvTransferConfirmBack) {
    this.rootView = rootView;
    this.gvConfirmConfirm = gvConfirmConfirm;
    this.gvConfirmNote1 = gvConfirmNote1;
    this.gvConfirmNote2 = gvConfirmNote2;
    this.gvConfirmNumber = gvConfirmNumber;
    this.gvTransferConfirmBack = gvTransferConfirmBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferGvConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferGvConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for it, while attachToRoot false keeps
    // the view unattached; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.activity_transfer_gv_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferGvConfirmBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findChildViewById, so the error path reports the lookup that
    // just failed.
    missingId: {
      id = R.id.gv_confirm_confirm;
      Button gvConfirmConfirm = ViewBindings.findChildViewById(rootView, id);
      if (gvConfirmConfirm == null) {
        break missingId;
      }

      // Ids gv_confirm_note_1 and gv_confirm_note_2 map to gvConfirmNote1 and gvConfirmNote2; both
      // must exist for bind to succeed.
      id = R.id.gv_confirm_note_1;
      TextView gvConfirmNote1 = ViewBindings.findChildViewById(rootView, id);
      if (gvConfirmNote1 == null) {
        break missingId;
      }

      id = R.id.gv_confirm_note_2;
      TextView gvConfirmNote2 = ViewBindings.findChildViewById(rootView, id);
      if (gvConfirmNote2 == null) {
        break missingId;
      }

      id = R.id.gv_confirm_number;
      TextView gvConfirmNumber = ViewBindings.findChildViewById(rootView, id);
      if (gvConfirmNumber == null) {
        break missingId;
      }

      id = R.id.gv_transfer_confirm_back;
      View gvTransferConfirmBack = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferConfirmBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_gvTransferConfirmBack = TopbarNavigationBackBinding.bind(gvTransferConfirmBack);

      return new ActivityTransferGvConfirmBinding((LinearLayout) rootView, gvConfirmConfirm,
          gvConfirmNote1, gvConfirmNote2, gvConfirmNumber, binding_gvTransferConfirmBack);
    }
    // Example: with only gv_confirm_number missing, the first three lookups pass, id stays
    // R.id.gv_confirm_number, and the message names it; the nested binding is never built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
