/*
 * Binds the deactivate_current_account screen: a top RelativeLayout, an included back-navigation
 * bar, a continue Button and a tip text. inflate creates it from
 * R.layout.deactivate_current_account. bind looks up four ids in order, wraps the included bar in
 * a TopbarNavigationBackBinding, and throws a NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>deactivate_current_account.xml</code> resource.
 */
public final class DeactivateCurrentAccountBinding implements ViewBinding {
  /**
   * Root, cast to LinearLayout by bind after all lookups succeed.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout linkCodeTop;

  /**
   * Binding of the layout included under deactivate_account_back, not a plain view.
   */
  @NonNull
  public TopbarNavigationBackBinding deactivateAccountBack;

  @NonNull
  public Button deactivateAccountContinue;

  @NonNull
  public TextView bindPhoneActivatedTip;

  private DeactivateCurrentAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout linkCodeTop,
      @NonNull TopbarNavigationBackBinding deactivateAccountBack,
      @NonNull Button deactivateAccountContinue, @NonNull TextView bindPhoneActivatedTip) {
    this.rootView = rootView;
    this.linkCodeTop = linkCodeTop;
    this.deactivateAccountBack = deactivateAccountBack;
    this.deactivateAccountContinue = deactivateAccountContinue;
    this.bindPhoneActivatedTip = bindPhoneActivatedTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeactivateCurrentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeactivateCurrentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; parent only lends layout params,
    // and addView needs it non-null.
    View root = inflater.inflate(R.layout.deactivate_current_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeactivateCurrentAccountBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so a break leaves it on the missing view.
    int id;
    missingId: {
      id = R.id.link_code_top;
      RelativeLayout linkCodeTop = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeTop == null) {
        break missingId;
      }

      id = R.id.deactivate_account_back;
      // Plain View, because the included bar is wrapped by its own binding next.
      View deactivateAccountBack = ViewBindings.findChildViewById(rootView, id);
      if (deactivateAccountBack == null) {
        break missingId;
      }
      // Runs before the continue button and tip are looked up, so a fault inside the included bar
      // is reported first.
      TopbarNavigationBackBinding binding_deactivateAccountBack = TopbarNavigationBackBinding.bind(deactivateAccountBack);

      id = R.id.deactivate_account_continue;
      Button deactivateAccountContinue = ViewBindings.findChildViewById(rootView, id);
      if (deactivateAccountContinue == null) {
        break missingId;
      }

      id = R.id.bind_phone_activated_tip;
      TextView bindPhoneActivatedTip = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneActivatedTip == null) {
        break missingId;
      }

      // The included bar is passed as its binding, in constructor order.
      return new DeactivateCurrentAccountBinding((LinearLayout) rootView, linkCodeTop,
          binding_deactivateAccountBack, deactivateAccountContinue, bindPhoneActivatedTip);
    }
    // Example: if bind_phone_activated_tip is absent, three lookups and the nested bind succeed,
    // and the message names R.id.bind_phone_activated_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
