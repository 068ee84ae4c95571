/*
 * Binds activity_welcome_first to two TextViews and a Button under a LinearLayout root. inflate
 * creates the tree and passes it to bind. bind finds terms_and_privacy, tv_already_have_account
 * and welcome_signup_btn in that order and throws a NullPointerException naming the first one
 * missing.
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

public final class ActivityWelcomeFirstBinding implements ViewBinding {
  /**
   * Typed as LinearLayout; getRoot returns it without a cast.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView termsAndPrivacy;

  @NonNull
  public TextView tvAlreadyHaveAccount;

  @NonNull
  public Button welcomeSignupBtn;

  private ActivityWelcomeFirstBinding(@NonNull LinearLayout rootView,
      @NonNull TextView termsAndPrivacy, @NonNull TextView tvAlreadyHaveAccount,
      @NonNull Button welcomeSignupBtn) {
    this.rootView = rootView;
    this.termsAndPrivacy = termsAndPrivacy;
    this.tvAlreadyHaveAccount = tvAlreadyHaveAccount;
    this.welcomeSignupBtn = welcomeSignupBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so root layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView below attaches when asked and then needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_welcome_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.terms_and_privacy;
      TextView termsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_already_have_account;
      TextView tvAlreadyHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.welcome_signup_btn;
      // A view under welcome_signup_btn that is not a Button fails here with ClassCastException,
      // not with the missing-view error.
      Button welcomeSignupBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSignupBtn == null) {
        break missingId;
      }

      return new ActivityWelcomeFirstBinding((LinearLayout) rootView, termsAndPrivacy,
          tvAlreadyHaveAccount, welcomeSignupBtn);
    }
    // Example: if only tv_already_have_account is missing, terms_and_privacy was found, the break
    // leaves id at the second lookup, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
