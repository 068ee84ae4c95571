/*
 * Collects the views of the renew_free_two_weaks_private_phone_display layout under a LinearLayout
 * root: four TextViews, a Button and one nested binding. inflate builds the tree and passes it to
 * bind, which finds the views by id in alphabetical order of their names. For renew_display_back
 * it does not keep the view but wraps it through TopbarNavigationBackBinding.bind, so that part is
 * reached through another binding object. A failed lookup throws a NullPointerException naming the
 * first id missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class RenewFreeTwoWeaksPrivatePhoneDisplayBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView renewDisplayAvoidLost;

  /**
   * Holds the object returned by TopbarNavigationBackBinding.bind for the view under
   * renew_display_back, not the view itself.
   */
  @NonNull
  public TopbarNavigationBackBinding renewDisplayBack;

  @NonNull
  public Button renewDisplayContinue;

  @NonNull
  public TextView renewDisplayExpiresDays;

  @NonNull
  public TextView renewDisplayPhoneNumber;

  @NonNull
  public TextView renewDisplayWhy;

  private RenewFreeTwoWeaksPrivatePhoneDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView renewDisplayAvoidLost,
      @NonNull TopbarNavigationBackBinding renewDisplayBack, @NonNull Button renewDisplayContinue,
      @NonNull TextView renewDisplayExpiresDays, @NonNull TextView renewDisplayPhoneNumber,
      @NonNull TextView renewDisplayWhy) {
    this.rootView = rootView;
    this.renewDisplayAvoidLost = renewDisplayAvoidLost;
    this.renewDisplayBack = renewDisplayBack;
    this.renewDisplayContinue = renewDisplayContinue;
    this.renewDisplayExpiresDays = renewDisplayExpiresDays;
    this.renewDisplayPhoneNumber = renewDisplayPhoneNumber;
    this.renewDisplayWhy = renewDisplayWhy;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renew_free_two_weaks_private_phone_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewFreeTwoWeaksPrivatePhoneDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.renew_display_avoid_lost;
      TextView renewDisplayAvoidLost = ViewBindings.findChildViewById(rootView, id);
      if (renewDisplayAvoidLost == null) {
        break missingId;
      }

      id = R.id.renew_display_back;
      // Typed only as View here; the concrete type is left to the nested bind call below.
      View renewDisplayBack = ViewBindings.findChildViewById(rootView, id);
      if (renewDisplayBack == null) {
        break missingId;
      }
      // Runs before the last four lookups. If this nested bind throws, that exception leaves this
      // method as it is and the remaining ids are not checked.
      TopbarNavigationBackBinding binding_renewDisplayBack = TopbarNavigationBackBinding.bind(renewDisplayBack);

      id = R.id.renew_display_continue;
      Button renewDisplayContinue = ViewBindings.findChildViewById(rootView, id);
      if (renewDisplayContinue == null) {
        break missingId;
      }

      id = R.id.renew_display_expires_days;
      TextView renewDisplayExpiresDays = ViewBindings.findChildViewById(rootView, id);
      if (renewDisplayExpiresDays == null) {
        break missingId;
      }

      id = R.id.renew_display_phone_number;
      TextView renewDisplayPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (renewDisplayPhoneNumber == null) {
        break missingId;
      }

      id = R.id.renew_display_why;
      TextView renewDisplayWhy = ViewBindings.findChildViewById(rootView, id);
      if (renewDisplayWhy == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, which runs only after every lookup and the
      // nested bind have succeeded.
      return new RenewFreeTwoWeaksPrivatePhoneDisplayBinding((LinearLayout) rootView,
          renewDisplayAvoidLost, binding_renewDisplayBack, renewDisplayContinue,
          renewDisplayExpiresDays, renewDisplayPhoneNumber, renewDisplayWhy);
    }
    // Example: with renew_display_avoid_lost present and renew_display_back absent, id still holds
    // renew_display_back, the nested bind never runs, and the message ends in
    // id/renew_display_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
