/*
 * Binds the three views of the activity_private_phone_choose_item_code layout, two TextViews and a
 * RadioButton under a LinearLayout root, all of them required. Both inflate overloads end in bind,
 * which throws NullPointerException naming the first of the three ids it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneChooseItemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCityName;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final RadioButton itemRadio;

  private ActivityPrivatePhoneChooseItemCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCityName, @NonNull TextView itemNum, @NonNull RadioButton itemRadio) {
    this.rootView = rootView;
    this.itemCityName = itemCityName;
    this.itemNum = itemNum;
    this.itemRadio = itemRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneChooseItemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneChooseItemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams, because LayoutInflater never attaches here;
    // attaching happens in the next step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_private_phone_choose_item_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneChooseItemCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_city_name;
      TextView itemCityName = ViewBindings.findChildViewById(rootView, id);
      if (itemCityName == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_radio;
      RadioButton itemRadio = ViewBindings.findChildViewById(rootView, id);
      if (itemRadio == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, even after all three
      // children were found.
      return new ActivityPrivatePhoneChooseItemCodeBinding((LinearLayout) rootView, itemCityName,
          itemNum, itemRadio);
    }
    // id holds the failed lookup's id because it is assigned before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
