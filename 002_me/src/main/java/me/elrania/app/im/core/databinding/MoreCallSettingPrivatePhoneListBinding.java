/*
 * Binds more_call_setting_private_phone_list: a LinearLayout screen with a tip TextView, a
 * ListView of numbers, a title TextView and an included back bar that is wrapped in a
 * TopbarNavigationBackBinding. inflate creates the tree and calls bind, which finds each child in
 * order, binds the included bar as soon as it is found, and builds the object once everything is
 * present. A missing child raises a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MoreCallSettingPrivatePhoneListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView moreCallSettingTip;

  @NonNull
  public ListView privatePhoneNumberListview;

  /**
   * Stored as the included layout's own binding, so the back bar's views are reached through this
   * field rather than by separate lookups here.
   */
  @NonNull
  public TopbarNavigationBackBinding selectPnBack;

  @NonNull
  public TextView selectPnTitle;

  private MoreCallSettingPrivatePhoneListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreCallSettingTip, @NonNull ListView privatePhoneNumberListview,
      @NonNull TopbarNavigationBackBinding selectPnBack, @NonNull TextView selectPnTitle) {
    this.rootView = rootView;
    this.moreCallSettingTip = moreCallSettingTip;
    this.privatePhoneNumberListview = privatePhoneNumberListview;
    this.selectPnBack = selectPnBack;
    this.selectPnTitle = selectPnTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreCallSettingPrivatePhoneListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used; the caller sets the returned root as content or attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreCallSettingPrivatePhoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.more_call_setting_private_phone_list, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreCallSettingPrivatePhoneListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_call_setting_tip;
      TextView moreCallSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (moreCallSettingTip == null) {
        break missingId;
      }

      id = R.id.private_phone_number_listview;
      ListView privatePhoneNumberListview = ViewBindings.findChildViewById(rootView, id);
      if (privatePhoneNumberListview == null) {
        break missingId;
      }

      id = R.id.select_pn_back;
      // Found as a plain View because it is the root of an included layout; its typed binding is
      // created on the next step.
      View selectPnBack = ViewBindings.findChildViewById(rootView, id);
      if (selectPnBack == null) {
        break missingId;
      }
      // Runs before select_pn_title is looked up, so whatever TopbarNavigationBackBinding.bind
      // does with this view happens first, even if the title later turns out to be missing.
      TopbarNavigationBackBinding binding_selectPnBack = TopbarNavigationBackBinding.bind(selectPnBack);

      id = R.id.select_pn_title;
      TextView selectPnTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectPnTitle == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw View, in the back-bar position; the root must be a
      // LinearLayout or the cast throws.
      return new MoreCallSettingPrivatePhoneListBinding((LinearLayout) rootView, moreCallSettingTip,
          privatePhoneNumberListview, binding_selectPnBack, selectPnTitle);
    }
    // Uses the resource name of the first missing id, for example one ending in
    // id/private_phone_number_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
