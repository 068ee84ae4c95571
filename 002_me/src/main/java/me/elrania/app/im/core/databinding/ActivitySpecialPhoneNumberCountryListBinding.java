/*
 * Binds R.layout.activity_special_phone_number_country_list: a RelativeLayout, a RecyclerView, tip
 * and title texts, and a header wrapped in TopbarNavigationBackBinding. bind looks up five ids in
 * order and constructs the binding; if one is missing, it throws a NullPointerException naming the
 * first missing id. The fields are final, so their references cannot be reassigned after
 * construction.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivitySpecialPhoneNumberCountryListBinding implements ViewBinding {
  /**
   * Final and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * An androidx RecyclerView; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvSpecialPhoneNumberCountry;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nested binding around the view at view_back, which is checked last.
   */
  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  /**
   * Private; bind is the only caller, and each final field is assigned exactly once here.
   */
  private ActivitySpecialPhoneNumberCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relativeLayout2,
      @NonNull RecyclerView rvSpecialPhoneNumberCountry, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.relativeLayout2 = relativeLayout2;
    this.rvSpecialPhoneNumberCountry = rvSpecialPhoneNumberCountry;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialPhoneNumberCountryListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialPhoneNumberCountryListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false; parent only supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.activity_special_phone_number_country_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialPhoneNumberCountryListBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // Any break missingId below skips the return and reaches the exception code.
    missingId: {
      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.rv_special_phone_number_country;
      RecyclerView rvSpecialPhoneNumberCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialPhoneNumberCountry == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_back;
      // A plain View, wrapped in TopbarNavigationBackBinding once found.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // The root is cast to LinearLayout only here.
      return new ActivitySpecialPhoneNumberCountryListBinding((LinearLayout) rootView,
          relativeLayout2, rvSpecialPhoneNumberCountry, tvTip, tvTitle, binding_viewBack);
    }
    // getResourceName converts the failed numeric id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
