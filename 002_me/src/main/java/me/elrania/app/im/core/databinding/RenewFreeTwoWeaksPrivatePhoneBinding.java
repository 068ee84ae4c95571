/*
 * Turns the renew_free_two_weaks_private_phone layout into typed fields: a LinearLayout root with
 * three LinearLayouts below it, found under renew_condition, renew_display and renew_earn. inflate
 * builds the tree and passes it to bind. bind checks the three ids in that order and throws a
 * NullPointerException naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class RenewFreeTwoWeaksPrivatePhoneBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout renewCondition;

  @NonNull
  public LinearLayout renewDisplay;

  @NonNull
  public LinearLayout renewEarn;

  /**
   * All four arguments are LinearLayouts, so the constructor cannot tell them apart by type; bind
   * passes them in its lookup order.
   */
  private RenewFreeTwoWeaksPrivatePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout renewCondition, @NonNull LinearLayout renewDisplay,
      @NonNull LinearLayout renewEarn) {
    this.rootView = rootView;
    this.renewCondition = renewCondition;
    this.renewDisplay = renewDisplay;
    this.renewEarn = renewEarn;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.renew_free_two_weaks_private_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.renew_condition;
      LinearLayout renewCondition = ViewBindings.findChildViewById(rootView, id);
      if (renewCondition == null) {
        break missingId;
      }

      id = R.id.renew_display;
      LinearLayout renewDisplay = ViewBindings.findChildViewById(rootView, id);
      if (renewDisplay == null) {
        break missingId;
      }

      id = R.id.renew_earn;
      LinearLayout renewEarn = ViewBindings.findChildViewById(rootView, id);
      if (renewEarn == null) {
        break missingId;
      }

      // Example: if renew_condition and renew_display are found but renew_earn is not, the block
      // exits before this line and the message names renew_earn.
      return new RenewFreeTwoWeaksPrivatePhoneBinding((LinearLayout) rootView, renewCondition,
          renewDisplay, renewEarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
