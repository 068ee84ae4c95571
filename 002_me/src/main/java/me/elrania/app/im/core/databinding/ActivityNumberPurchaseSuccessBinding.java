/*
 * Inflates the activity_number_purchase_success layout and exposes its RelativeLayout root and six
 * required children as typed fields, one of them a nested TopbarNavigationBackBinding for an
 * included layout. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so an instance exists only when every required id was found. bind checks the ids in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * carries that id's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityNumberPurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopbarNavigationBackBinding layoutBack;

  @NonNull
  public final Button tvContinue;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final Button tvLinkEmail;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberLabel;

  private ActivityNumberPurchaseSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull Button tvContinue,
      @NonNull TextView tvDesc, @NonNull Button tvLinkEmail, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvPhoneNumberLabel) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.tvContinue = tvContinue;
    this.tvDesc = tvDesc;
    this.tvLinkEmail = tvLinkEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberLabel = tvPhoneNumberLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNumberPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNumberPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root is added by hand below; parent is
    // still passed so the root gets layout params from it. With attachToParent true, parent must
    // not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_number_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNumberPurchaseSuccessBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      // The included layout is found as a plain View and handed to its own binding class, which
      // checks its own children; that nested bind can throw before the rest of this method runs.
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

      id = R.id.tv_continue;
      Button tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_link_email;
      Button tvLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkEmail == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_label;
      TextView tvPhoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberLabel == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityNumberPurchaseSuccessBinding((RelativeLayout) rootView, binding_layoutBack,
          tvContinue, tvDesc, tvLinkEmail, tvPhoneNumber, tvPhoneNumberLabel);
    }
    // Reached only through a break, with id still set to the first missing view. For example, if
    // tv_desc is absent, the layout_back and tv_continue lookups succeeded and the message names
    // tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
