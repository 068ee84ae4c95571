/*
 * Binds more_call_setting_private_number_list_item, a RelativeLayout row with two delimiter
 * LinearLayouts, an arrow image, an icon container and a number TextView. inflate creates the row
 * and calls bind, which finds the five children in alphabetical id order and builds the object
 * only when all exist. Callers fill the text and choose which delimiter to show through the public
 * fields, and a missing child raises a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MoreCallSettingPrivateNumberListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * delimiterLine and delimiterLineLonger are both required LinearLayouts, whichever of them
   * callers display.
   */
  @NonNull
  public LinearLayout delimiterLine;

  @NonNull
  public LinearLayout delimiterLineLonger;

  @NonNull
  public ImageView itemArrow;

  /**
   * A LinearLayout container rather than an image, unlike itemArrow, so icons inside it are not
   * reachable through this binding.
   */
  @NonNull
  public LinearLayout itemIconLayout;

  @NonNull
  public TextView privatePnTv;

  private MoreCallSettingPrivateNumberListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout delimiterLine, @NonNull LinearLayout delimiterLineLonger,
      @NonNull ImageView itemArrow, @NonNull LinearLayout itemIconLayout,
      @NonNull TextView privatePnTv) {
    this.rootView = rootView;
    this.delimiterLine = delimiterLine;
    this.delimiterLineLonger = delimiterLineLonger;
    this.itemArrow = itemArrow;
    this.itemIconLayout = itemIconLayout;
    this.privatePnTv = privatePnTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreCallSettingPrivateNumberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no list layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreCallSettingPrivateNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list as parent gives the row matching layout parameters without attaching it.
    View root = inflater.inflate(R.layout.more_call_setting_private_number_list_item, parent, false);
    // A true flag calls addView on the parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreCallSettingPrivateNumberListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Alphabetical order: if delimiter_line and private_pn_tv are both missing, the exception
      // names delimiter_line.
      id = R.id.delimiter_line;
      LinearLayout delimiterLine = ViewBindings.findChildViewById(rootView, id);
      if (delimiterLine == null) {
        break missingId;
      }

      id = R.id.delimiter_line_longer;
      LinearLayout delimiterLineLonger = ViewBindings.findChildViewById(rootView, id);
      if (delimiterLineLonger == null) {
        break missingId;
      }

      id = R.id.item_arrow;
      ImageView itemArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemArrow == null) {
        break missingId;
      }

      id = R.id.item_icon_layout;
      LinearLayout itemIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemIconLayout == null) {
        break missingId;
      }

      id = R.id.private_pn_tv;
      TextView privatePnTv = ViewBindings.findChildViewById(rootView, id);
      if (privatePnTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MoreCallSettingPrivateNumberListItemBinding((RelativeLayout) rootView,
          delimiterLine, delimiterLineLonger, itemArrow, itemIconLayout, privatePnTv);
    }
    // The resource name identifies the first missing child in readable package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
