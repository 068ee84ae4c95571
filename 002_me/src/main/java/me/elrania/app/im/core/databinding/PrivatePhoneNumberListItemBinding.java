/*
 * Binds the private_phone_number_list_item layout, a LinearLayout root holding an ImageView
 * privateNumberArrow and a TextView privatePhoneNumberTv. The inflate overloads inflate the layout
 * and hand the root to bind. bind finds both children in that order and throws naming the first
 * one absent.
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

public final class PrivatePhoneNumberListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView privateNumberArrow;

  @NonNull
  public TextView privatePhoneNumberTv;

  private PrivatePhoneNumberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView privateNumberArrow, @NonNull TextView privatePhoneNumberTv) {
    this.rootView = rootView;
    this.privateNumberArrow = privateNumberArrow;
    this.privatePhoneNumberTv = privatePhoneNumberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivatePhoneNumberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, and with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivatePhoneNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.private_phone_number_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivatePhoneNumberListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_number_arrow;
      // The result is cast to ImageView on assignment, so another view type under this id throws
      // ClassCastException.
      ImageView privateNumberArrow = ViewBindings.findChildViewById(rootView, id);
      if (privateNumberArrow == null) {
        break missingId;
      }

      id = R.id.private_phone_number_tv;
      TextView privatePhoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneNumberTv == null) {
        break missingId;
      }

      return new PrivatePhoneNumberListItemBinding((LinearLayout) rootView, privateNumberArrow,
          privatePhoneNumberTv);
    }
    // Only a break reaches here; the message carries the full name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
