/*
 * Binds the welcome_bind_email layout, a LinearLayout root, to eight typed fields, one of them a
 * TopbarNavigationBackBinding for an included layout. inflate builds the tree and calls bind,
 * which finds each id in turn, binds the included layout with its own binding class, and
 * constructs the object only when all lookups succeed. A missing id ends bind with a
 * NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WelcomeBindEmailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the included layout found at bind_email_back; its widgets are reached
   * through its fields.
   */
  @NonNull
  public TopbarNavigationBackBinding bindEmailBack;

  @NonNull
  public LinearLayout bindEmailContinue;

  /**
   * bindEmailEmail and bindEmailName are the two EditTexts; welcomeBindEmailEmailLayout and
   * welcomeBindEmailNameLayout are separate LinearLayout fields found under their own ids.
   */
  @NonNull
  public EditText bindEmailEmail;

  @NonNull
  public TextView bindEmailHint;

  @NonNull
  public EditText bindEmailName;

  @NonNull
  public TextView bindEmailTitle;

  @NonNull
  public LinearLayout welcomeBindEmailEmailLayout;

  @NonNull
  public LinearLayout welcomeBindEmailNameLayout;

  private WelcomeBindEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding bindEmailBack, @NonNull LinearLayout bindEmailContinue,
      @NonNull EditText bindEmailEmail, @NonNull TextView bindEmailHint,
      @NonNull EditText bindEmailName, @NonNull TextView bindEmailTitle,
      @NonNull LinearLayout welcomeBindEmailEmailLayout,
      @NonNull LinearLayout welcomeBindEmailNameLayout) {
    this.rootView = rootView;
    this.bindEmailBack = bindEmailBack;
    this.bindEmailContinue = bindEmailContinue;
    this.bindEmailEmail = bindEmailEmail;
    this.bindEmailHint = bindEmailHint;
    this.bindEmailName = bindEmailName;
    this.bindEmailTitle = bindEmailTitle;
    this.welcomeBindEmailEmailLayout = welcomeBindEmailEmailLayout;
    this.welcomeBindEmailNameLayout = welcomeBindEmailNameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the LinearLayout root as the return value, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.welcome_bind_email, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBindEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout is checked first, so a layout lacking both bind_email_back and
      // bind_email_email reports bind_email_back.
      id = R.id.bind_email_back;
      View bindEmailBack = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailBack == null) {
        break missingId;
      }
      // Binds the included layout's children; an exception from this call passes straight out of
      // bind, since nothing here catches it.
      TopbarNavigationBackBinding binding_bindEmailBack = TopbarNavigationBackBinding.bind(bindEmailBack);

      id = R.id.bind_email_continue;
      LinearLayout bindEmailContinue = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailContinue == null) {
        break missingId;
      }

      id = R.id.bind_email_email;
      EditText bindEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailEmail == null) {
        break missingId;
      }

      id = R.id.bind_email_hint;
      TextView bindEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailHint == null) {
        break missingId;
      }

      id = R.id.bind_email_name;
      EditText bindEmailName = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailName == null) {
        break missingId;
      }

      id = R.id.bind_email_title;
      TextView bindEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.welcome_bind_email_email_layout;
      LinearLayout welcomeBindEmailEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBindEmailEmailLayout == null) {
        break missingId;
      }

      id = R.id.welcome_bind_email_name_layout;
      LinearLayout welcomeBindEmailNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBindEmailNameLayout == null) {
        break missingId;
      }

      // The nested binding, not the raw included View, goes into the constructor; a root that is
      // not a LinearLayout makes the cast throw ClassCastException.
      return new WelcomeBindEmailBinding((LinearLayout) rootView, binding_bindEmailBack,
          bindEmailContinue, bindEmailEmail, bindEmailHint, bindEmailName, bindEmailTitle,
          welcomeBindEmailEmailLayout, welcomeBindEmailNameLayout);
    }
    // The resource name of the id that failed, for example ending in
    // id/welcome_bind_email_name_layout if only the last lookup missed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
