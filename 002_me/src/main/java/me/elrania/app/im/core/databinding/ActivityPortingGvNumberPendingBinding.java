/*
 * Gives typed access to the porting-pending layout: a back bar wrapped in its own binding, one
 * button and four text views. inflate creates the tree and calls bind. bind resolves six ids in
 * written order, which follows the id names alphabetically. It wraps the back bar before the other
 * lookups and builds the binding only if all are present; otherwise it throws for the first absent
 * id. getRoot returns the LinearLayout that bind was given.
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

public final class ActivityPortingGvNumberPendingBinding implements ViewBinding {
  /**
   * The root and the view fields below are non-final, but inside this class they are set only by
   * the constructor.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding portingGvPendingBack;

  @NonNull
  public Button portingGvPendingCancelRequest;

  @NonNull
  public TextView portingGvPendingInstruction;

  @NonNull
  public TextView portingGvPendingNumber;

  @NonNull
  public TextView portingGvPendingState;

  @NonNull
  public TextView portingGvPendingWaitingTime;

  /**
   * Private; reached only from bind once all six views are found, so no field is ever left null.
   */
  private ActivityPortingGvNumberPendingBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding portingGvPendingBack,
      @NonNull Button portingGvPendingCancelRequest, @NonNull TextView portingGvPendingInstruction,
      @NonNull TextView portingGvPendingNumber, @NonNull TextView portingGvPendingState,
      @NonNull TextView portingGvPendingWaitingTime) {
    this.rootView = rootView;
    this.portingGvPendingBack = portingGvPendingBack;
    this.portingGvPendingCancelRequest = portingGvPendingCancelRequest;
    this.portingGvPendingInstruction = portingGvPendingInstruction;
    this.portingGvPendingNumber = portingGvPendingNumber;
    this.portingGvPendingState = portingGvPendingState;
    this.portingGvPendingWaitingTime = portingGvPendingWaitingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortingGvNumberPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no container layout parameters; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortingGvNumberPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is added exactly once, by addView below when
    // requested; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_porting_gv_number_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortingGvNumberPendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.porting_gv_pending_back;
      // Fetched untyped for the nested bind; only the absence of this id sends control to the
      // missing-view path for porting_gv_pending_back.
      View portingGvPendingBack = ViewBindings.findChildViewById(rootView, id);
      if (portingGvPendingBack == null) {
        break missingId;
      }
      // Done immediately, so the nested binding is complete before the other five lookups run and
      // is passed to the constructor ready to use.
      TopbarNavigationBackBinding binding_portingGvPendingBack = TopbarNavigationBackBinding.bind(portingGvPendingBack);

      id = R.id.porting_gv_pending_cancel_request;
      // The assignment casts to Button, so a different widget class under this id throws
      // ClassCastException instead of being reported as missing.
      Button portingGvPendingCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (portingGvPendingCancelRequest == null) {
        break missingId;
      }

      id = R.id.porting_gv_pending_instruction;
      TextView portingGvPendingInstruction = ViewBindings.findChildViewById(rootView, id);
      if (portingGvPendingInstruction == null) {
        break missingId;
      }

      id = R.id.porting_gv_pending_number;
      TextView portingGvPendingNumber = ViewBindings.findChildViewById(rootView, id);
      if (portingGvPendingNumber == null) {
        break missingId;
      }

      id = R.id.porting_gv_pending_state;
      TextView portingGvPendingState = ViewBindings.findChildViewById(rootView, id);
      if (portingGvPendingState == null) {
        break missingId;
      }

      id = R.id.porting_gv_pending_waiting_time;
      TextView portingGvPendingWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (portingGvPendingWaitingTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ActivityPortingGvNumberPendingBinding((LinearLayout) rootView,
          binding_portingGvPendingBack, portingGvPendingCancelRequest, portingGvPendingInstruction,
          portingGvPendingNumber, portingGvPendingState, portingGvPendingWaitingTime);
    }
    // id holds the lookup that broke out. For example, if the back bar, button, instruction and
    // number are found but porting_gv_pending_state is missing, the message names
    // porting_gv_pending_state in the form package:id/porting_gv_pending_state, and waiting_time
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
