/*
 * Binds the activity_private_phone_choose_item_name layout, which has one required TextView and
 * one optional LinearLayout. bind fails only when item_name is absent; if item_name_layout is
 * missing, that field is simply left null. Both inflate overloads end in bind.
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

public final class ActivityPrivatePhoneChooseItemNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  /**
   * May be null, because bind stores whatever its lookup returned without checking it; callers
   * must test this field before using it.
   */
  @Nullable
  public final LinearLayout itemNameLayout;

  private ActivityPrivatePhoneChooseItemNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemName, @Nullable LinearLayout itemNameLayout) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.itemNameLayout = itemNameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneChooseItemNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneChooseItemNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_private_phone_choose_item_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneChooseItemNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup that can end bind early, so item_name is the only id the error
      // message can ever name.
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_name_layout;
      // No null check follows this lookup, so when the view is absent the constructor simply
      // receives null for it.
      LinearLayout itemNameLayout = ViewBindings.findChildViewById(rootView, id);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPrivatePhoneChooseItemNameBinding((LinearLayout) rootView, itemName,
          itemNameLayout);
    }
    // Reached only through the item_name check above, so the message always ends with the
    // item_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
