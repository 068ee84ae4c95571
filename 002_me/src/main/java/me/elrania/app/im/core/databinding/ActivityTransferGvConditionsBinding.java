/*
 * Binds activity_transfer_gv_conditions to a TextView and a nested TopbarNavigationBackBinding
 * under a LinearLayout root, through either inflate method or bind on an existing tree. bind
 * throws a NullPointerException naming whichever of the two ids is first found missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityTransferGvConditionsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView gvConditionsContent1;

  /**
   * Wraps the view under gv_transfer_conditions_back; callers reach the included views through
   * this object.
   */
  @NonNull
  public TopbarNavigationBackBinding gvTransferConditionsBack;

  private ActivityTransferGvConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gvConditionsContent1,
      @NonNull TopbarNavigationBackBinding gvTransferConditionsBack) {
    this.rootView = rootView;
    this.gvConditionsContent1 = gvConditionsContent1;
    this.gvTransferConditionsBack = gvTransferConditionsBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferGvConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no parent to apply to and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferGvConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transfer_gv_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferGvConditionsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block is how every failed lookup reaches the shared error path
    // below.
    missingId: {
      id = R.id.gv_conditions_content1;
      TextView gvConditionsContent1 = ViewBindings.findChildViewById(rootView, id);
      if (gvConditionsContent1 == null) {
        break missingId;
      }

      id = R.id.gv_transfer_conditions_back;
      View gvTransferConditionsBack = ViewBindings.findChildViewById(rootView, id);
      if (gvTransferConditionsBack == null) {
        break missingId;
      }
      // Only reached once gv_conditions_content1 has been found; anything this nested bind throws
      // leaves bind uncaught.
      TopbarNavigationBackBinding binding_gvTransferConditionsBack = TopbarNavigationBackBinding.bind(gvTransferConditionsBack);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTransferGvConditionsBinding((LinearLayout) rootView, gvConditionsContent1,
          binding_gvTransferConditionsBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
