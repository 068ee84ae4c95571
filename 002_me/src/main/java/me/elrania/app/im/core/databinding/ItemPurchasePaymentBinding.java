/*
 * Binds item_purchase_payment, whose root is the app's CheckableLinearLayout, holding a CheckBox,
 * an icon and a name TextView. Both inflate overloads end in bind. bind resolves the three ids in
 * order and returns the holder only when all exist, otherwise throwing with the first missing id's
 * name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CheckableLinearLayout;

public final class ItemPurchasePaymentBinding implements ViewBinding {
  @NonNull
  private CheckableLinearLayout rootView;

  /**
   * A CheckBox, so its checked state can be read or set through this reference.
   */
  @NonNull
  public CheckBox ivChoose;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvName;

  private ItemPurchasePaymentBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckBox ivChoose, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchasePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens below when requested.
    View root = inflater.inflate(R.layout.item_purchase_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchasePaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if iv_choose is missing, neither iv_icon nor tv_name is searched, and the message
      // names iv_choose.
      id = R.id.iv_choose;
      CheckBox ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a CheckableLinearLayout. Any other root class throws ClassCastException
      // here, after the three lookups have passed.
      return new ItemPurchasePaymentBinding((CheckableLinearLayout) rootView, ivChoose, ivIcon,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
