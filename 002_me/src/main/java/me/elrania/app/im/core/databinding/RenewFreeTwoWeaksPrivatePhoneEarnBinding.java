/*
 * Binds the renew_free_two_weaks_private_phone_earn layout under a LinearLayout root: three
 * TextViews, a LinearLayout and one nested binding for the view under renew_earn_back. inflate
 * builds the tree and hands it to bind. bind looks the ids up in alphabetical order of their names
 * and throws a NullPointerException naming the first one absent. The nested binding is built
 * during that same pass, between the first and third lookups.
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

public final class RenewFreeTwoWeaksPrivatePhoneEarnBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView renewEarnAdTip;

  /**
   * The result of TopbarNavigationBackBinding.bind on the view found under renew_earn_back, not
   * that view.
   */
  @NonNull
  public TopbarNavigationBackBinding renewEarnBack;

  @NonNull
  public LinearLayout renewEarnEarnAdLayout;

  @NonNull
  public TextView renewEarnPurchase;

  @NonNull
  public TextView renewEarnWhatCredit;

  private RenewFreeTwoWeaksPrivatePhoneEarnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView renewEarnAdTip, @NonNull TopbarNavigationBackBinding renewEarnBack,
      @NonNull LinearLayout renewEarnEarnAdLayout, @NonNull TextView renewEarnPurchase,
      @NonNull TextView renewEarnWhatCredit) {
    this.rootView = rootView;
    this.renewEarnAdTip = renewEarnAdTip;
    this.renewEarnBack = renewEarnBack;
    this.renewEarnEarnAdLayout = renewEarnEarnAdLayout;
    this.renewEarnPurchase = renewEarnPurchase;
    this.renewEarnWhatCredit = renewEarnWhatCredit;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, never parent.
    View root = inflater.inflate(R.layout.renew_free_two_weaks_private_phone_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneEarnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.renew_earn_ad_tip;
      TextView renewEarnAdTip = ViewBindings.findChildViewById(rootView, id);
      if (renewEarnAdTip == null) {
        break missingId;
      }

      id = R.id.renew_earn_back;
      View renewEarnBack = ViewBindings.findChildViewById(rootView, id);
      if (renewEarnBack == null) {
        break missingId;
      }
      // Happens only after the view is known to be present. If this call throws, the exception
      // propagates unchanged and the three later ids are never looked up.
      TopbarNavigationBackBinding binding_renewEarnBack = TopbarNavigationBackBinding.bind(renewEarnBack);

      id = R.id.renew_earn_earn_ad_layout;
      LinearLayout renewEarnEarnAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (renewEarnEarnAdLayout == null) {
        break missingId;
      }

      id = R.id.renew_earn_purchase;
      TextView renewEarnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (renewEarnPurchase == null) {
        break missingId;
      }

      id = R.id.renew_earn_what_credit;
      TextView renewEarnWhatCredit = ViewBindings.findChildViewById(rootView, id);
      if (renewEarnWhatCredit == null) {
        break missingId;
      }

      // Reached only with all four views found and the nested binding built; the cast then
      // requires a LinearLayout root.
      return new RenewFreeTwoWeaksPrivatePhoneEarnBinding((LinearLayout) rootView, renewEarnAdTip,
          binding_renewEarnBack, renewEarnEarnAdLayout, renewEarnPurchase, renewEarnWhatCredit);
    }
    // id is left on the failed lookup, so a missing renew_earn_purchase gives a message ending in
    // id/renew_earn_purchase.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
