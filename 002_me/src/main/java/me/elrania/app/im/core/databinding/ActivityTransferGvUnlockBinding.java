/*
 * Binds activity_transfer_gv_unlock to a nested TopbarNavigationBackBinding, a Button and a
 * TextView under a LinearLayout root. Either inflate method hands the new tree to bind, which
 * resolves the three ids in order. bind returns the binding, or throws a NullPointerException
 * naming the first id it could not find.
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

public final class ActivityTransferGvUnlockBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Built from the child under gv_transfer_unlock_back by TopbarNavigationBackBinding.bind.
   */
  @NonNull
  public TopbarNavigationBackBinding gvTransferUnlockBack;

  @NonNull
  public Button gvUnlockHaveUnlock;

  @NonNull
  public TextView gvUnlockInstruction;

  private ActivityTransferGvUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding gvTransferUnlockBack, @NonNull Button gvUnlockHaveUnlock,
      @NonNull TextView gvUnlockInstruction) {
    this.rootView = rootView;
    this.gvTransferUnlockBack = gvTransferUnlockBack;
    this.gvUnlockHaveUnlock = gvUnlockHaveUnlock;
    this.gvUnlockInstruction = gvUnlockInstruction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferGvUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferGvUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates layout params for parent without attaching; the addView below attaches only when
    // asked and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_transfer_gv_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferGvUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_transfer_unlock_back;
      View gvTransferUnlockBack = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferUnlockBack == null) {
        break missingId;
      }
      // Runs before gv_unlock_have_unlock is checked; its exceptions pass out of bind unhandled.
      TopbarNavigationBackBinding binding_gvTransferUnlockBack = TopbarNavigationBackBinding.bind(gvTransferUnlockBack);

      id = R.id.gv_unlock_have_unlock;
      Button gvUnlockHaveUnlock = ViewBindings.findChildViewById(rootView, id);
      if (gvUnlockHaveUnlock == null) {
        break missingId;
      }

      id = R.id.gv_unlock_instruction;
      TextView gvUnlockInstruction = ViewBindings.findChildViewById(rootView, id);
      if (gvUnlockInstruction == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast, and the check happens after all lookups
      // succeed.
      return new ActivityTransferGvUnlockBinding((LinearLayout) rootView,
          binding_gvTransferUnlockBack, gvUnlockHaveUnlock, gvUnlockInstruction);
    }
    // Example: if gv_unlock_instruction is absent, id still holds it after the break, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
