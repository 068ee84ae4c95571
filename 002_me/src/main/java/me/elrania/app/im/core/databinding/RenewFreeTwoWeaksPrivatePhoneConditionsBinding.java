/*
 * Gives typed access to the renew_free_two_weaks_private_phone_conditions layout, a LinearLayout
 * root holding three TextViews and one LinearLayout. inflate builds the tree and hands it to bind.
 * bind finds each view by id in a fixed order and throws on the first one absent, so a returned
 * instance has all four views set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class RenewFreeTwoWeaksPrivatePhoneConditionsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView renewConditionCheap;

  @NonNull
  public TextView renewConditionQuality;

  @NonNull
  public TextView renewConditionVip;

  /**
   * The only LinearLayout field: the view under renew_conditions_done must be a LinearLayout,
   * while the other three ids need TextViews.
   */
  @NonNull
  public LinearLayout renewConditionsDone;

  /**
   * Private and unchecked; bind has already rejected nulls before calling it.
   */
  private RenewFreeTwoWeaksPrivatePhoneConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView renewConditionCheap, @NonNull TextView renewConditionQuality,
      @NonNull TextView renewConditionVip, @NonNull LinearLayout renewConditionsDone) {
    this.rootView = rootView;
    this.renewConditionCheap = renewConditionCheap;
    this.renewConditionQuality = renewConditionQuality;
    this.renewConditionVip = renewConditionVip;
    this.renewConditionsDone = renewConditionsDone;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renew_free_two_weaks_private_phone_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids go in character order. renew_condition_ sorts before renew_conditions_ because the
      // underscore comes before the letter s, so renew_conditions_done is looked up last.
      id = R.id.renew_condition_cheap;
      TextView renewConditionCheap = ViewBindings.findChildViewById(rootView, id);
      if (renewConditionCheap == null) {
        break missingId;
      }

      id = R.id.renew_condition_quality;
      TextView renewConditionQuality = ViewBindings.findChildViewById(rootView, id);
      if (renewConditionQuality == null) {
        break missingId;
      }

      id = R.id.renew_condition_vip;
      TextView renewConditionVip = ViewBindings.findChildViewById(rootView, id);
      if (renewConditionVip == null) {
        break missingId;
      }

      id = R.id.renew_conditions_done;
      LinearLayout renewConditionsDone = ViewBindings.findChildViewById(rootView, id);
      if (renewConditionsDone == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here.
      return new RenewFreeTwoWeaksPrivatePhoneConditionsBinding((LinearLayout) rootView,
          renewConditionCheap, renewConditionQuality, renewConditionVip, renewConditionsDone);
    }
    // Reached only by a break, so id holds the one failed lookup. For example, the message ends in
    // id/renew_condition_vip when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
