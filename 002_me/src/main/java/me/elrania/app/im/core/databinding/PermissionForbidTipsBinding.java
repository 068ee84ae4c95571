/*
 * Gives typed access to the permission_forbid_tips layout, a LinearLayout root holding one
 * required TextView. Both inflate overloads inflate the layout and hand the root to bind, which
 * throws if the TextView is absent and otherwise wraps the root and that view.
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

public final class PermissionForbidTipsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView idContactOpenpermission;

  private PermissionForbidTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idContactOpenpermission) {
    this.rootView = rootView;
    this.idContactOpenpermission = idContactOpenpermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionForbidTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionForbidTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens on the next lines when
    // requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.permission_forbid_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionForbidTipsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has one exit. A null idContactOpenpermission skips the
    // constructor and reaches the throw with id still set to R.id.id_contact_openpermission.
    missingId: {
      id = R.id.id_contact_openpermission;
      TextView idContactOpenpermission = ViewBindings.findChildViewById(rootView, id);
      if (idContactOpenpermission == null) {
        break missingId;
      }

      // Fails with ClassCastException when the given root is not a LinearLayout.
      return new PermissionForbidTipsBinding((LinearLayout) rootView, idContactOpenpermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
