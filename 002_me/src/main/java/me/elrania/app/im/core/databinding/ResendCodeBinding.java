/*
 * Holds the resend_code layout's views: a LinearLayout root with a Button and a LinearLayout,
 * found under bind_code_resend_btn and bind_code_resend_layout. inflate builds the tree and passes
 * it to bind. bind checks the Button's id first and throws a NullPointerException naming the first
 * id absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ResendCodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button bindCodeResendBtn;

  /**
   * A LinearLayout beneath the root. Since bind searches only below rootView, a root carrying
   * bind_code_resend_layout would not satisfy this lookup.
   */
  @NonNull
  public LinearLayout bindCodeResendLayout;

  private ResendCodeBinding(@NonNull LinearLayout rootView, @NonNull Button bindCodeResendBtn,
      @NonNull LinearLayout bindCodeResendLayout) {
    this.rootView = rootView;
    this.bindCodeResendBtn = bindCodeResendBtn;
    this.bindCodeResendLayout = bindCodeResendLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.resend_code, parent, false);
    if (attachToParent) {
      // Attaching is done by hand so bind gets the inflated root rather than parent; a true flag
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResendCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bind_code_resend_btn;
      Button bindCodeResendBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeResendBtn == null) {
        break missingId;
      }

      id = R.id.bind_code_resend_layout;
      LinearLayout bindCodeResendLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeResendLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ResendCodeBinding((LinearLayout) rootView, bindCodeResendBtn,
          bindCodeResendLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
