/*
 * Wraps the activity_offer_completed layout by inflating it and binding the LinearLayout root and
 * four required children into fields, including a nested TopbarNavigationBackBinding for the
 * btn_back include. A missing child stops bind at the first absent id in lookup order and throws a
 * NullPointerException naming that id.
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

public final class ActivityOfferCompletedBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding btnBack;

  @NonNull
  public Button btnOk;

  @NonNull
  public TextView tvTime;

  @NonNull
  public TextView usageTitle;

  private ActivityOfferCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding btnBack, @NonNull Button btnOk, @NonNull TextView tvTime,
      @NonNull TextView usageTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.tvTime = tvTime;
    this.usageTitle = usageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so addView is called only when asked; parent still supplies
    // layout params. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_offer_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferCompletedBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      // btn_back is an included layout, so it is bound through TopbarNavigationBackBinding, which
      // runs its own checks on its children.
      TopbarNavigationBackBinding binding_btnBack = TopbarNavigationBackBinding.bind(btnBack);

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.usage_title;
      TextView usageTitle = ViewBindings.findChildViewById(rootView, id);
      if (usageTitle == null) {
        break missingId;
      }

      // The root element must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityOfferCompletedBinding((LinearLayout) rootView, binding_btnBack, btnOk,
          tvTime, usageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
