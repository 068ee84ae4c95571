/*
 * Binds the public_credit_my layout, a LinearLayout root holding a FrameLayout flPointUserGrade, a
 * LinearLayout myCreditLay and a TextView publicCreditMyBalance. bind looks these three ids up in
 * that order and throws naming the first one missing; otherwise it returns a filled instance. The
 * inflate overloads end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PublicCreditMyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout flPointUserGrade;

  @NonNull
  public LinearLayout myCreditLay;

  @NonNull
  public TextView publicCreditMyBalance;

  private PublicCreditMyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPointUserGrade, @NonNull LinearLayout myCreditLay,
      @NonNull TextView publicCreditMyBalance) {
    this.rootView = rootView;
    this.flPointUserGrade = flPointUserGrade;
    this.myCreditLay = myCreditLay;
    this.publicCreditMyBalance = publicCreditMyBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicCreditMyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent: the result is detached and its root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicCreditMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.public_credit_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicCreditMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_point_user_grade;
      // findChildViewById looks only beneath the root, and its result is cast to FrameLayout on
      // assignment. Another view type under this id throws ClassCastException.
      FrameLayout flPointUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (flPointUserGrade == null) {
        break missingId;
      }

      id = R.id.my_credit_lay;
      LinearLayout myCreditLay = ViewBindings.findChildViewById(rootView, id);
      if (myCreditLay == null) {
        break missingId;
      }

      id = R.id.public_credit_my_balance;
      TextView publicCreditMyBalance = ViewBindings.findChildViewById(rootView, id);
      if (publicCreditMyBalance == null) {
        break missingId;
      }

      return new PublicCreditMyBinding((LinearLayout) rootView, flPointUserGrade, myCreditLay,
          publicCreditMyBalance);
    }
    // For example, with my_credit_lay as the only id missing, the message ends in
    // :id/my_credit_lay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
