/*
 * Gives typed access to the porting-complete layout: a back bar wrapped in its own binding, a
 * button and a text view. inflate builds the tree and delegates to bind. bind looks up each id in
 * turn, wraps the back bar via TopbarNavigationBackBinding.bind, and throws on the first id it
 * cannot find; otherwise it returns an instance whose getRoot is the LinearLayout root.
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

public final class ActivityPortingGvNumberCompleteBinding implements ViewBinding {
  /**
   * Unlike in the first two bindings these fields are not final; within this class they are
   * assigned only once, in the constructor.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding gvTransferConfirmBack;

  @NonNull
  public Button portingGvCompleteConfigure;

  @NonNull
  public TextView portingGvCompleteNumber;

  private ActivityPortingGvNumberCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding gvTransferConfirmBack,
      @NonNull Button portingGvCompleteConfigure, @NonNull TextView portingGvCompleteNumber) {
    this.rootView = rootView;
    this.gvTransferConfirmBack = gvTransferConfirmBack;
    this.portingGvCompleteConfigure = portingGvCompleteConfigure;
    this.portingGvCompleteNumber = portingGvCompleteNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortingGvNumberCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortingGvNumberCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflation and done by addView below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_porting_gv_number_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortingGvNumberCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_transfer_confirm_back;
      // Looked up as a plain View and then wrapped; only a completely absent id leads to the
      // missing-view exception here.
      View gvTransferConfirmBack = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferConfirmBack == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so a failure inside it
      // surfaces even if later views are also missing.
      TopbarNavigationBackBinding binding_gvTransferConfirmBack = TopbarNavigationBackBinding.bind(gvTransferConfirmBack);

      id = R.id.porting_gv_complete_configure;
      Button portingGvCompleteConfigure = ViewBindings.findChildViewById(rootView, id);
      if (portingGvCompleteConfigure == null) {
        break missingId;
      }

      id = R.id.porting_gv_complete_number;
      TextView portingGvCompleteNumber = ViewBindings.findChildViewById(rootView, id);
      if (portingGvCompleteNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityPortingGvNumberCompleteBinding((LinearLayout) rootView,
          binding_gvTransferConfirmBack, portingGvCompleteConfigure, portingGvCompleteNumber);
    }
    // id still holds the id whose lookup failed; for example, a missing
    // porting_gv_complete_configure yields a message ending in a name of the form
    // package:id/porting_gv_complete_configure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
