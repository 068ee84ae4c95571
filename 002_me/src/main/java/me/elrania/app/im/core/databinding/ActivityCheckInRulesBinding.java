/*
 * Connects the activity_check_in_rules layout to typed references. inflate builds the tree and
 * passes it to bind. bind looks up six required children in order, wraps the v_back view as a
 * TopbarNavigationBackBinding, and passes them all with the LinearLayout root to the private
 * constructor. The first child not found ends bind with NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Only bind creates instances; the constructor is private.
 */
public final class ActivityCheckInRulesBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  /**
   * Found under topbar, the first lookup, so its absence is reported before any other.
   */
  @NonNull
  public RelativeLayout topbar;

  /**
   * 返回
   */
  @NonNull
  public TopbarNavigationBackBinding vBack;

  /**
   * Found under tv_one_star_rules, the third lookup.
   */
  @NonNull
  public TextView tvOneStarRules;

  /**
   * Found under tv_three_star_rules, the fourth lookup, checked before the two tv_two_star_rules
   * views.
   */
  @NonNull
  public TextView tvThreeStarRules;

  /**
   * Found under tv_two_star_rules, the fifth lookup.
   */
  @NonNull
  public TextView tvTwoStarRules;

  /**
   * Found under tv_two_star_rules2, the last lookup, so it is named only when the five earlier
   * views exist.
   */
  @NonNull
  public TextView tvTwoStarRules2;

  private ActivityCheckInRulesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout topbar, @NonNull TopbarNavigationBackBinding vBack,
      @NonNull TextView tvOneStarRules, @NonNull TextView tvThreeStarRules,
      @NonNull TextView tvTwoStarRules, @NonNull TextView tvTwoStarRules2) {
    this.rootView = rootView;
    this.topbar = topbar;
    this.vBack = vBack;
    this.tvOneStarRules = tvOneStarRules;
    this.tvThreeStarRules = tvThreeStarRules;
    this.tvTwoStarRules = tvTwoStarRules;
    this.tvTwoStarRules2 = tvTwoStarRules2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_in_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.v_back;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }
      // The view is wrapped as soon as it is found, before the four rule texts are looked up.
      TopbarNavigationBackBinding binding_vBack = TopbarNavigationBackBinding.bind(vBack);

      id = R.id.tv_one_star_rules;
      TextView tvOneStarRules = ViewBindings.findChildViewById(rootView, id);
      if (tvOneStarRules == null) {
        break missingId;
      }

      id = R.id.tv_three_star_rules;
      TextView tvThreeStarRules = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeStarRules == null) {
        break missingId;
      }

      id = R.id.tv_two_star_rules;
      TextView tvTwoStarRules = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoStarRules == null) {
        break missingId;
      }

      id = R.id.tv_two_star_rules2;
      TextView tvTwoStarRules2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoStarRules2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityCheckInRulesBinding((LinearLayout) rootView, topbar, binding_vBack,
          tvOneStarRules, tvThreeStarRules, tvTwoStarRules, tvTwoStarRules2);
    }
    // Renders the failed id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
