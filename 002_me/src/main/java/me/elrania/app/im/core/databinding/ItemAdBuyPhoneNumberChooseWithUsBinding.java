/*
 * Holds direct references to the seven child views of the item_ad_buy_phone_number_choose_with_us
 * layout and to its LinearLayout root, so callers read them as fields instead of searching by id.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each child in a
 * fixed order and creates the instance only when every lookup succeeds; otherwise it throws an
 * exception naming the first id it could not find.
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

public final class ItemAdBuyPhoneNumberChooseWithUsBinding implements ViewBinding {

  /**
   * Root of the inflated tree, returned by getRoot as the view a caller places into a list or
   * parent.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivCountry;

  @NonNull
  public TextView tvAreacode;

  @NonNull
  public TextView tvChange;

  @NonNull
  public TextView tvCountryWithCc;

  @NonNull
  public TextView tvDesc;

  @NonNull
  public TextView tvMatchNotice;

  @NonNull
  public TextView tvNoMatchNotice;

  private ItemAdBuyPhoneNumberChooseWithUsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCountry, @NonNull TextView tvAreacode, @NonNull TextView tvChange,
      @NonNull TextView tvCountryWithCc, @NonNull TextView tvDesc, @NonNull TextView tvMatchNotice,
      @NonNull TextView tvNoMatchNotice) {
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.tvAreacode = tvAreacode;
    this.tvChange = tvChange;
    this.tvCountryWithCc = tvCountryWithCc;
    this.tvDesc = tvDesc;
    this.tvMatchNotice = tvMatchNotice;
    this.tvNoMatchNotice = tvNoMatchNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseWithUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseWithUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without adding
    // the view; the add happens below only on request. If attachToParent is true while parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_ad_buy_phone_number_choose_with_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBuyPhoneNumberChooseWithUsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id at the first view not found.
    // For example, if tv_change and tv_desc are both absent, the error names tv_change because it
    // is checked earlier.
    missingId: {
      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.tv_areacode;
      TextView tvAreacode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreacode == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_country_with_cc;
      TextView tvCountryWithCc = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryWithCc == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_notice;
      TextView tvMatchNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchNotice == null) {
        break missingId;
      }

      id = R.id.tv_no_match_notice;
      TextView tvNoMatchNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchNotice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemAdBuyPhoneNumberChooseWithUsBinding((LinearLayout) rootView, ivCountry,
          tvAreacode, tvChange, tvCountryWithCc, tvDesc, tvMatchNotice, tvNoMatchNotice);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
