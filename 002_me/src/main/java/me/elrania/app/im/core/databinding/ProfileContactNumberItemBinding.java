/*
 * Binds the profile_contact_number_item layout, a ConstraintLayout root holding two ImageViews,
 * call and msg, and two TextViews, itemType and itemValue. bind looks up call, item_type,
 * item_value and msg in that order, stops at the first one missing and throws with its name. The
 * inflate overloads end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ProfileContactNumberItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView call;

  @NonNull
  public TextView itemType;

  @NonNull
  public TextView itemValue;

  @NonNull
  public ImageView msg;

  private ProfileContactNumberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView call, @NonNull TextView itemType, @NonNull TextView itemValue,
      @NonNull ImageView msg) {
    this.rootView = rootView;
    this.call = call;
    this.itemType = itemType;
    this.itemValue = itemValue;
    this.msg = msg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileContactNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileContactNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.profile_contact_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileContactNumberItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the missing view. With item_value and
    // msg both absent, the message names item_value.
    missingId: {
      id = R.id.call;
      ImageView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.item_type;
      TextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.msg;
      ImageView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ProfileContactNumberItemBinding((ConstraintLayout) rootView, call, itemType,
          itemValue, msg);
    }
    // getResourceName supplies the full name, for example one ending in :id/msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
