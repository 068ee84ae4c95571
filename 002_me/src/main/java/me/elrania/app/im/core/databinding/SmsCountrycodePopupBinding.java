/*
 * Inflates or binds the sms_countrycode_popup tree, a LinearLayout root with one required
 * TextView, and returns a holder for both; bind is the single place the lookup happens.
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

/**
 * Both fields are final and non-null once bind returns.
 */
public final class SmsCountrycodePopupBinding implements ViewBinding {
  @NonNull
  public final TextView smsCountrycodeTipTv;

  @NonNull
  private final LinearLayout rootView;

  private SmsCountrycodePopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smsCountrycodeTipTv) {
    this.rootView = rootView;
    this.smsCountrycodeTipTv = smsCountrycodeTipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsCountrycodePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsCountrycodePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own view; addView then attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sms_countrycode_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsCountrycodePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sms_countrycode_tip_tv;
      // This is the one required child: if it is absent, id is R.id.sms_countrycode_tip_tv and the
      // exception names it.
      TextView smsCountrycodeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (smsCountrycodeTipTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SmsCountrycodePopupBinding((LinearLayout) rootView, smsCountrycodeTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
