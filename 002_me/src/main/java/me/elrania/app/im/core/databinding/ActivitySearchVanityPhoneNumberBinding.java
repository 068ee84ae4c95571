/*
 * Binds the vanity number search layout: a LinearLayout root with two text inputs, a search
 * button, rating views, a star layout, a tip text view and an included top bar. inflate creates
 * the tree detached and may attach it before bind resolves the nine ids in a fixed order. bind
 * wraps the top bar in its own binding and throws NullPointerException naming the first missing
 * id, so any returned object has every field non-null.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.vanity.view.StarLayout;

public final class ActivitySearchVanityPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContainerStr;

  @NonNull
  public final Button searchBtnSearch;

  @NonNull
  public final EditText searchEdtAreaCode;

  @NonNull
  public final EditText searchEdtContainerStr;

  @NonNull
  public final LinearLayout searchLlRating;

  @NonNull
  public final TextView searchTvRating;

  @NonNull
  public final TextView searchTvTollFreeTip;

  /**
   * Custom star layout, resolved under its own id and stored with that type.
   */
  @NonNull
  public final StarLayout searchViewStarLayout;

  /**
   * Nested binding for the included top bar; its children are reached through it.
   */
  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  private ActivitySearchVanityPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContainerStr, @NonNull Button searchBtnSearch,
      @NonNull EditText searchEdtAreaCode, @NonNull EditText searchEdtContainerStr,
      @NonNull LinearLayout searchLlRating, @NonNull TextView searchTvRating,
      @NonNull TextView searchTvTollFreeTip, @NonNull StarLayout searchViewStarLayout,
      @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.ivContainerStr = ivContainerStr;
    this.searchBtnSearch = searchBtnSearch;
    this.searchEdtAreaCode = searchEdtAreaCode;
    this.searchEdtContainerStr = searchEdtContainerStr;
    this.searchLlRating = searchLlRating;
    this.searchTvRating = searchTvRating;
    this.searchTvTollFreeTip = searchTvTollFreeTip;
    this.searchViewStarLayout = searchViewStarLayout;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchVanityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchVanityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root; with true it would return the parent, which
    // bind could not use as this root.
    View root = inflater.inflate(R.layout.activity_search_vanity_phone_number, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchVanityPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break out of this block leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.iv_container_str;
      ImageView ivContainerStr = ViewBindings.findChildViewById(rootView, id);
      if (ivContainerStr == null) {
        break missingId;
      }

      id = R.id.search_btn_search;
      Button searchBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnSearch == null) {
        break missingId;
      }

      id = R.id.search_edt_area_code;
      EditText searchEdtAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (searchEdtAreaCode == null) {
        break missingId;
      }

      id = R.id.search_edt_container_str;
      EditText searchEdtContainerStr = ViewBindings.findChildViewById(rootView, id);
      if (searchEdtContainerStr == null) {
        break missingId;
      }

      id = R.id.search_ll_rating;
      LinearLayout searchLlRating = ViewBindings.findChildViewById(rootView, id);
      if (searchLlRating == null) {
        break missingId;
      }

      id = R.id.search_tv_rating;
      TextView searchTvRating = ViewBindings.findChildViewById(rootView, id);
      if (searchTvRating == null) {
        break missingId;
      }

      id = R.id.search_tv_toll_free_tip;
      TextView searchTvTollFreeTip = ViewBindings.findChildViewById(rootView, id);
      if (searchTvTollFreeTip == null) {
        break missingId;
      }

      id = R.id.search_view_star_layout;
      // The lookup's result type follows the declared variable, so a view with this id of another
      // type would fail the cast here.
      StarLayout searchViewStarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewStarLayout == null) {
        break missingId;
      }

      id = R.id.view_back;
      // Here the raw include view is the snake_case local and the binding takes the camelCase
      // name, the reverse of the other include lookups in these files.
      View view_back = ViewBindings.findChildViewById(rootView, id);
      if (view_back == null) {
        break missingId;
      }
      // The nested bind checks the top bar's own children and throws from there if one is missing.
      TopbarNavigationBackBinding viewBack = TopbarNavigationBackBinding.bind(view_back);

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivitySearchVanityPhoneNumberBinding((LinearLayout) rootView, ivContainerStr,
          searchBtnSearch, searchEdtAreaCode, searchEdtContainerStr, searchLlRating,
          searchTvRating, searchTvTollFreeTip, searchViewStarLayout, viewBack);
    }
    // Resolves the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
