/*
 * Gives typed access to a list-item layout whose RelativeLayout root holds two text views and an
 * arrow image; bind looks up the three children by id, and the inflate methods create the tree
 * before calling bind.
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

public final class MultiRatesSupportCountryListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView multiRatesCountryCodeTv;

  @NonNull
  public TextView multiRatesCountryNameTv;

  @NonNull
  public ImageView multiRatesItemArrow;

  private MultiRatesSupportCountryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView multiRatesCountryCodeTv, @NonNull TextView multiRatesCountryNameTv,
      @NonNull ImageView multiRatesItemArrow) {
    this.rootView = rootView;
    this.multiRatesCountryCodeTv = multiRatesCountryCodeTv;
    this.multiRatesCountryNameTv = multiRatesCountryNameTv;
    this.multiRatesItemArrow = multiRatesItemArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiRatesSupportCountryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not applied; the
    // three-argument form with a parent and false keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiRatesSupportCountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.multi_rates_support_country_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiRatesSupportCountryListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view; for example, a
    // missing multi_rates_country_name_tv stops the block before the arrow is searched.
    missingId: {
      id = R.id.multi_rates_country_code_tv;
      TextView multiRatesCountryCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (multiRatesCountryCodeTv == null) {
        break missingId;
      }

      id = R.id.multi_rates_country_name_tv;
      TextView multiRatesCountryNameTv = ViewBindings.findChildViewById(rootView, id);
      if (multiRatesCountryNameTv == null) {
        break missingId;
      }

      id = R.id.multi_rates_item_arrow;
      ImageView multiRatesItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (multiRatesItemArrow == null) {
        break missingId;
      }

      // Assumes the layout's top element is a RelativeLayout; another root type throws
      // ClassCastException.
      return new MultiRatesSupportCountryListItemBinding((RelativeLayout) rootView,
          multiRatesCountryCodeTv, multiRatesCountryNameTv, multiRatesItemArrow);
    }
    // Runs only after a break; turns the stored id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
