package me.elrania.app.im.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.item.ItemProfileAge;
import me.elrania.app.im.view.item.ItemProfileClick;
import me.elrania.app.im.view.item.ItemProfileGender;
import me.elrania.app.im.view.item.ItemProfileNormal;

/**
 * The root is typed only as View, so getRoot gives no layout-specific methods. The four fields are
 * custom profile item views.
 */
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
