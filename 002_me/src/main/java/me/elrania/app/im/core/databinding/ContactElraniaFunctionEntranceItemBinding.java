/*
 * Binds the contact_elrania_function_entrance_item layout: a RelativeLayout root with two
 * ImageViews, two TextViews and a plain View named vDividerTopLl. bind checks arrow, the icon, the
 * title, red_num and v_divider_top_ll in that order. It throws a NullPointerException naming the
 * first absent one, and only a full set reaches the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ContactElraniaFunctionEntranceItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to RelativeLayout after the five lookups.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView arrow;

  @NonNull
  public ImageView contactElraniaFunctionEntranceItemIcon;

  @NonNull
  public TextView contactElraniaFunctionEntranceItemTitle;

  @NonNull
  public TextView redNum;

  /**
   * Typed as plain View, so any view class under v_divider_top_ll is accepted.
   */
  @NonNull
  public View vDividerTopLl;

  /**
   * Two ImageView and two TextView parameters sit next to each other. bind must pass them in this
   * order, since a swapped same-typed pair would compile and wire the wrong views.
   */
  private ContactElraniaFunctionEntranceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView contactElraniaFunctionEntranceItemIcon,
      @NonNull TextView contactElraniaFunctionEntranceItemTitle, @NonNull TextView redNum,
      @NonNull View vDividerTopLl) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contactElraniaFunctionEntranceItemIcon = contactElraniaFunctionEntranceItemIcon;
    this.contactElraniaFunctionEntranceItemTitle = contactElraniaFunctionEntranceItemTitle;
    this.redNum = redNum;
    this.vDividerTopLl = vDividerTopLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactElraniaFunctionEntranceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactElraniaFunctionEntranceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent before bind runs. parent must then be
    // non-null, and it keeps the root even if bind throws.
    View root = inflater.inflate(R.layout.contact_elrania_function_entrance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactElraniaFunctionEntranceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      // If arrow is absent, the first break fires with id at R.id.arrow and the other four ids are
      // not searched.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.contact_elrania_function_entrance_item_icon;
      ImageView contactElraniaFunctionEntranceItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactElraniaFunctionEntranceItemIcon == null) {
        break missingId;
      }

      id = R.id.contact_elrania_function_entrance_item_title;
      TextView contactElraniaFunctionEntranceItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactElraniaFunctionEntranceItemTitle == null) {
        break missingId;
      }

      id = R.id.red_num;
      TextView redNum = ViewBindings.findChildViewById(rootView, id);
      if (redNum == null) {
        break missingId;
      }

      id = R.id.v_divider_top_ll;
      View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTopLl == null) {
        break missingId;
      }

      return new ContactElraniaFunctionEntranceItemBinding((RelativeLayout) rootView, arrow,
          contactElraniaFunctionEntranceItemIcon, contactElraniaFunctionEntranceItemTitle, redNum,
          vDividerTopLl);
    }
    // getResourceName turns the int left in id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
