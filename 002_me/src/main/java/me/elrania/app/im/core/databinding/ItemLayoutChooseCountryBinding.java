/*
 * Wraps the item_layout_choose_country layout, exposing two LinearLayout containers and one
 * TextView found by id beneath a LinearLayout root. A holder is made either through inflate then
 * bind, or straight through bind for a view inflated elsewhere. bind returns a holder only when
 * all three ids resolve.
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

public final class ItemLayoutChooseCountryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout morePrivatePhoneNew;

  @NonNull
  public TextView morePrivatePhoneNewAdd;

  @NonNull
  public LinearLayout morePrivatePhoneNewCountryShrink;

  private ItemLayoutChooseCountryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout morePrivatePhoneNew, @NonNull TextView morePrivatePhoneNewAdd,
      @NonNull LinearLayout morePrivatePhoneNewCountryShrink) {
    this.rootView = rootView;
    this.morePrivatePhoneNew = morePrivatePhoneNew;
    this.morePrivatePhoneNewAdd = morePrivatePhoneNewAdd;
    this.morePrivatePhoneNewCountryShrink = morePrivatePhoneNewCountryShrink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The result is detached, and its root carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_private_phone_new;
      // The local's declared type fixes the result type of the generic lookup. A view of another
      // class under this id therefore throws ClassCastException at this assignment instead of
      // returning null.
      LinearLayout morePrivatePhoneNew = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNew == null) {
        break missingId;
      }

      id = R.id.more_private_phone_new_add;
      TextView morePrivatePhoneNewAdd = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNewAdd == null) {
        break missingId;
      }

      id = R.id.more_private_phone_new_country_shrink;
      LinearLayout morePrivatePhoneNewCountryShrink = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneNewCountryShrink == null) {
        break missingId;
      }

      return new ItemLayoutChooseCountryBinding((LinearLayout) rootView, morePrivatePhoneNew,
          morePrivatePhoneNewAdd, morePrivatePhoneNewCountryShrink);
    }
    // Example: if more_private_phone_new is found but more_private_phone_new_add is not, the block
    // exits with id set to the text view's id. The last container is never searched, and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
