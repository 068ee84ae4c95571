/*
 * Holds the icon, inner LinearLayout and text of item_private_phone_choice beneath a LinearLayout
 * root. The view is either inflated here or bound from an existing one; both paths go through
 * bind. bind resolves the three ids in order and throws, naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemPrivatePhoneChoiceBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView itemNumberIcon;

  /**
   * A LinearLayout found below the root. It is distinct from the root LinearLayout returned by
   * getRoot, because the lookup searches only the root's children.
   */
  @NonNull
  public LinearLayout itemNumberLayout;

  @NonNull
  public TextView itemNumberText;

  private ItemPrivatePhoneChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemNumberIcon, @NonNull LinearLayout itemNumberLayout,
      @NonNull TextView itemNumberText) {
    this.rootView = rootView;
    this.itemNumberIcon = itemNumberIcon;
    this.itemNumberLayout = itemNumberLayout;
    this.itemNumberText = itemNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivatePhoneChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout parameters; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivatePhoneChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_private_phone_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivatePhoneChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: when item_number_icon is present but item_number_layout is not, the block exits
      // there. The message names item_number_layout, and item_number_text is never searched.
      id = R.id.item_number_icon;
      ImageView itemNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberIcon == null) {
        break missingId;
      }

      id = R.id.item_number_layout;
      LinearLayout itemNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberLayout == null) {
        break missingId;
      }

      id = R.id.item_number_text;
      TextView itemNumberText = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all lookups have
      // passed.
      return new ItemPrivatePhoneChoiceBinding((LinearLayout) rootView, itemNumberIcon,
          itemNumberLayout, itemNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
