/*
 * Binds the activity_password_login layout, rooted at a LinearLayout, to typed fields. These cover
 * the password EditText, the checkbox, the login and verification-code buttons, the
 * forget-password text, the title texts, and a back-bar include held as
 * TopbarNavigationBackBinding. Both inflate overloads end in bind, which finds each view by id in
 * a fixed order and throws a NullPointerException carrying the first missing id's resource name.
 * The fields are public and not final.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Built only through bind, since the constructor is private.
 */
public final class ActivityPasswordLoginBinding implements ViewBinding {
  /**
   * Assigned only in the constructor here, despite not being final; getRoot returns it.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * These public fields are not final, so code holding the binding can reassign them, after which
   * they may no longer match the inflated views.
   */
  @NonNull
  public TextView bindCodeTitle;

  @NonNull
  public RelativeLayout bindCodeTop;

  @NonNull
  public CheckBox checkboxPassword;

  @NonNull
  public Button passwordLoginBtn;

  @NonNull
  public EditText passwordLoginEdit;

  @NonNull
  public TextView passwordLoginForgetpassword;

  @NonNull
  public Button signInWithVerificationCode;

  @NonNull
  public TextView tvPassword;

  @NonNull
  public TextView tvTip;

  /**
   * The only nested binding in this class; its include is looked up last, so its own bind runs
   * only once every other view has been found.
   */
  @NonNull
  public TopbarNavigationBackBinding viewBack;

  private ActivityPasswordLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindCodeTitle, @NonNull RelativeLayout bindCodeTop,
      @NonNull CheckBox checkboxPassword, @NonNull Button passwordLoginBtn,
      @NonNull EditText passwordLoginEdit, @NonNull TextView passwordLoginForgetpassword,
      @NonNull Button signInWithVerificationCode, @NonNull TextView tvPassword,
      @NonNull TextView tvTip, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.bindCodeTitle = bindCodeTitle;
    this.bindCodeTop = bindCodeTop;
    this.checkboxPassword = checkboxPassword;
    this.passwordLoginBtn = passwordLoginBtn;
    this.passwordLoginEdit = passwordLoginEdit;
    this.passwordLoginForgetpassword = passwordLoginForgetpassword;
    this.signInWithVerificationCode = signInWithVerificationCode;
    this.tvPassword = tvPassword;
    this.tvTip = tvTip;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is handled below.
    View root = inflater.inflate(R.layout.activity_password_login, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordLoginBinding bind(@NonNull View rootView) {
    // id always tracks the lookup in progress, so the error path after the block can name the
    // missing view.
    int id;
    // A null from any lookup breaks out of this block; only the first missing id in this order is
    // reported.
    missingId: {
      id = R.id.bind_code_title;
      TextView bindCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTitle == null) {
        break missingId;
      }

      id = R.id.bind_code_top;
      RelativeLayout bindCodeTop = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTop == null) {
        break missingId;
      }

      id = R.id.checkbox_password;
      // The assignment casts to CheckBox, so a view of another type under checkbox_password throws
      // ClassCastException, not the missing-view error.
      CheckBox checkboxPassword = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPassword == null) {
        break missingId;
      }

      id = R.id.password_login_btn;
      Button passwordLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginBtn == null) {
        break missingId;
      }

      id = R.id.password_login_edit;
      // The view under password_login_edit must be an EditText for this cast to succeed.
      EditText passwordLoginEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginEdit == null) {
        break missingId;
      }

      id = R.id.password_login_forgetpassword;
      TextView passwordLoginForgetpassword = ViewBindings.findChildViewById(rootView, id);
      if (passwordLoginForgetpassword == null) {
        break missingId;
      }

      id = R.id.sign_in_with_verification_code;
      // Must be a Button: a plain TextView under sign_in_with_verification_code fails the cast.
      Button signInWithVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (signInWithVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_back;
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // TopbarNavigationBackBinding.bind checks the include's own children and throws with its own
      // message if one is missing.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // The cast requires the layout root to be a LinearLayout; arguments are positional and must
      // follow the constructor's parameter order.
      return new ActivityPasswordLoginBinding((LinearLayout) rootView, bindCodeTitle, bindCodeTop,
          checkboxPassword, passwordLoginBtn, passwordLoginEdit, passwordLoginForgetpassword,
          signInWithVerificationCode, tvPassword, tvTip, binding_viewBack);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
