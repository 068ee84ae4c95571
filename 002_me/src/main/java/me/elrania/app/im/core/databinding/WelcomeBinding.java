/*
 * Binds the welcome layout, a LinearLayout root, to seven child LinearLayouts, each found by its
 * own id. inflate creates the tree and calls bind; bind checks the seven ids in a fixed order and
 * builds the object only if all are present, otherwise it throws a NullPointerException naming the
 * first missing one. All seven fields share one type, so using the wrong field in calling code
 * still compiles and simply acts on a different container.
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

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout welcomeBindCode;

  @NonNull
  public LinearLayout welcomeBindEmail;

  @NonNull
  public LinearLayout welcomeBindPhone;

  @NonNull
  public LinearLayout welcomeFirst;

  @NonNull
  public LinearLayout welcomeInputMyname;

  @NonNull
  public LinearLayout welcomeSignupLogin;

  @NonNull
  public LinearLayout welcomeVerifyEmail;

  private WelcomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout welcomeBindCode,
      @NonNull LinearLayout welcomeBindEmail, @NonNull LinearLayout welcomeBindPhone,
      @NonNull LinearLayout welcomeFirst, @NonNull LinearLayout welcomeInputMyname,
      @NonNull LinearLayout welcomeSignupLogin, @NonNull LinearLayout welcomeVerifyEmail) {
    this.rootView = rootView;
    this.welcomeBindCode = welcomeBindCode;
    this.welcomeBindEmail = welcomeBindEmail;
    this.welcomeBindPhone = welcomeBindPhone;
    this.welcomeFirst = welcomeFirst;
    this.welcomeInputMyname = welcomeInputMyname;
    this.welcomeSignupLogin = welcomeSignupLogin;
    this.welcomeVerifyEmail = welcomeVerifyEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root itself since attachToRoot is false.
    View root = inflater.inflate(R.layout.welcome, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup expects a LinearLayout; if a view with this id had another type, the
      // assignment would throw ClassCastException instead of breaking out.
      id = R.id.welcome_bind_code;
      LinearLayout welcomeBindCode = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBindCode == null) {
        break missingId;
      }

      id = R.id.welcome_bind_email;
      LinearLayout welcomeBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBindEmail == null) {
        break missingId;
      }

      id = R.id.welcome_bind_phone;
      LinearLayout welcomeBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBindPhone == null) {
        break missingId;
      }

      id = R.id.welcome_first;
      LinearLayout welcomeFirst = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFirst == null) {
        break missingId;
      }

      id = R.id.welcome_input_myname;
      LinearLayout welcomeInputMyname = ViewBindings.findChildViewById(rootView, id);
      if (welcomeInputMyname == null) {
        break missingId;
      }

      id = R.id.welcome_signup_login;
      LinearLayout welcomeSignupLogin = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSignupLogin == null) {
        break missingId;
      }

      id = R.id.welcome_verify_email;
      LinearLayout welcomeVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVerifyEmail == null) {
        break missingId;
      }

      // All seven containers found; the root must itself be a LinearLayout or the cast throws.
      return new WelcomeBinding((LinearLayout) rootView, welcomeBindCode, welcomeBindEmail,
          welcomeBindPhone, welcomeFirst, welcomeInputMyname, welcomeSignupLogin,
          welcomeVerifyEmail);
    }
    // A layout missing only welcome_verify_email passes six lookups and reports a name ending in
    // id/welcome_verify_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
