/*
 * Binds the welcome_verifiy_email layout, a LinearLayout root, to three fields: a
 * TopbarNavigationBackBinding for an included layout, a Button and a TextView. inflate builds the
 * tree and calls bind, which finds the included root, binds it with its own binding class, then
 * finds the other two views; any missing id ends bind with a NullPointerException naming it.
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

public final class WelcomeVerifiyEmailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding; its root is the view found under verify_email_back.
   */
  @NonNull
  public TopbarNavigationBackBinding verifyEmailBack;

  @NonNull
  public Button verifyEmailContinueBtn;

  @NonNull
  public TextView verifyEmailDisplay;

  private WelcomeVerifiyEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding verifyEmailBack, @NonNull Button verifyEmailContinueBtn,
      @NonNull TextView verifyEmailDisplay) {
    this.rootView = rootView;
    this.verifyEmailBack = verifyEmailBack;
    this.verifyEmailContinueBtn = verifyEmailContinueBtn;
    this.verifyEmailDisplay = verifyEmailDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeVerifiyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeVerifiyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned as is because attachToRoot is false; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_verifiy_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeVerifiyEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verify_email_back;
      View verifyEmailBack = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailBack == null) {
        break missingId;
      }
      // An exception thrown inside this nested bind is not caught here and leaves this method
      // directly.
      TopbarNavigationBackBinding binding_verifyEmailBack = TopbarNavigationBackBinding.bind(verifyEmailBack);

      id = R.id.verify_email_continue_btn;
      Button verifyEmailContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailContinueBtn == null) {
        break missingId;
      }

      id = R.id.verify_email_display;
      TextView verifyEmailDisplay = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailDisplay == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, otherwise ClassCastException.
      return new WelcomeVerifiyEmailBinding((LinearLayout) rootView, binding_verifyEmailBack,
          verifyEmailContinueBtn, verifyEmailDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
