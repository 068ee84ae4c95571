/*
 * Binds the profile_common layout into an existing parent: inflate adds the layout's views to
 * parent and then binds parent itself, so getRoot returns that parent. Four profile item views, of
 * types ItemProfileAge, ItemProfileNormal, ItemProfileClick and ItemProfileGender, are found by id
 * beneath it. bind throws naming the first id missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.item.ItemProfileAge;
import me.elrania.app.im.view.item.ItemProfileClick;
import me.elrania.app.im.view.item.ItemProfileGender;
import me.elrania.app.im.view.item.ItemProfileNormal;

public final class ProfileCommonBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @NonNull
  public ItemProfileAge viewItemAge;

  @NonNull
  public ItemProfileNormal viewItemCity;

  @NonNull
  public ItemProfileClick viewItemCountry;

  @NonNull
  public ItemProfileGender viewItemGender;

  private ProfileCommonBinding(@NonNull View rootView, @NonNull ItemProfileAge viewItemAge,
      @NonNull ItemProfileNormal viewItemCity, @NonNull ItemProfileClick viewItemCountry,
      @NonNull ItemProfileGender viewItemGender) {
    this.rootView = rootView;
    this.viewItemAge = viewItemAge;
    this.viewItemCity = viewItemCity;
    this.viewItemCountry = viewItemCountry;
    this.viewItemGender = viewItemGender;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCommonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated straight into it and it becomes the bound
    // root, so a null parent throws here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is not needed
    // because parent is what gets bound.
    inflater.inflate(R.layout.profile_common, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_item_age;
      // The search runs over every child of rootView in order. If parent already held a view with
      // this id in an earlier child, that view is the one bound.
      ItemProfileAge viewItemAge = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAge == null) {
        break missingId;
      }

      id = R.id.view_item_city;
      ItemProfileNormal viewItemCity = ViewBindings.findChildViewById(rootView, id);
      if (viewItemCity == null) {
        break missingId;
      }

      id = R.id.view_item_country;
      ItemProfileClick viewItemCountry = ViewBindings.findChildViewById(rootView, id);
      if (viewItemCountry == null) {
        break missingId;
      }

      id = R.id.view_item_gender;
      ItemProfileGender viewItemGender = ViewBindings.findChildViewById(rootView, id);
      if (viewItemGender == null) {
        break missingId;
      }

      // No cast here: the root is kept as a plain View.
      return new ProfileCommonBinding(rootView, viewItemAge, viewItemCity, viewItemCountry,
          viewItemGender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
