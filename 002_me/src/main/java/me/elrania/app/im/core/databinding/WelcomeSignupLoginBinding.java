/*
 * Binds the welcome_signup_login layout, a LinearLayout root, to thirty-one typed fields, two of
 * which are bindings of included layouts: signupLoginBack is a TopbarNavigationBackBinding and
 * signupLoginBottom a BindPhoneKeypadLayoutBinding. inflate builds the tree and calls bind, which
 * resolves every id in a fixed order, binds each included layout through its own binding class as
 * soon as its root is found, and calls the private constructor only after all lookups succeed. Any
 * missing id ends bind with a NullPointerException naming it, and no partial object is returned.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WelcomeSignupLoginBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind; getRoot returns this exact instance.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * bindEmailFacebookLayout, llEmailFacebook and signupLoginEmailLayout are three separate
   * LinearLayout fields found under three different ids.
   */
  @NonNull
  public LinearLayout bindEmailFacebookLayout;

  @NonNull
  public LinearLayout llEmailFacebook;

  @NonNull
  public LinearLayout llEmailWechatNew;

  @NonNull
  public LinearLayout llWechat;

  /**
   * rlWechat is a RelativeLayout while llWechat is a LinearLayout; both are required and found
   * under their own ids.
   */
  @NonNull
  public RelativeLayout rlWechat;

  @NonNull
  public RelativeLayout signupLoginAreaPhoneLayout;

  /**
   * A nested binding: the included layout's root was found under signup_login_back and its own
   * children were then bound by TopbarNavigationBackBinding.bind.
   */
  @NonNull
  public TopbarNavigationBackBinding signupLoginBack;

  /**
   * Nested binding for the included layout found under signup_login_bottom; its widgets are
   * reached through this binding's fields.
   */
  @NonNull
  public BindPhoneKeypadLayoutBinding signupLoginBottom;

  @NonNull
  public LinearLayout signupLoginContinue;

  /**
   * Three country-code TextViews (signupLoginCountryCode, its Left and its Right), an ImageView
   * icon and a RelativeLayout container are each looked up separately; all five must exist for
   * bind to succeed.
   */
  @NonNull
  public TextView signupLoginCountryCode;

  @NonNull
  public RelativeLayout signupLoginCountryCodeLayout;

  @NonNull
  public TextView signupLoginCountryCodeLeft;

  @NonNull
  public TextView signupLoginCountryCodeRight;

  @NonNull
  public ImageView signupLoginCountryCodeRightIcon;

  @NonNull
  public TextView signupLoginCountryName;

  @NonNull
  public TextView signupLoginEmailFacebookOr;

  @NonNull
  public LinearLayout signupLoginEmailLayout;

  @NonNull
  public LinearLayout signupLoginEmailLayoutNew;

  @NonNull
  public TextView signupLoginPhoneHintContent;

  @NonNull
  public RelativeLayout signupLoginPhoneLayout;

  /**
   * Two EditTexts are required, signupLoginPhoneNumber and signupLoginPhoneNumberArea, under
   * different ids.
   */
  @NonNull
  public EditText signupLoginPhoneNumber;

  @NonNull
  public EditText signupLoginPhoneNumberArea;

  /**
   * Two ImageButtons, checked one after the other in bind, the area one first.
   */
  @NonNull
  public ImageButton signupLoginQuestionArea;

  @NonNull
  public ImageButton signupLoginQuestionPhone;

  @NonNull
  public TextView signupLoginSkipHint;

  @NonNull
  public TextView signupLoginTitle;

  @NonNull
  public RelativeLayout signupLoginTopbar;

  @NonNull
  public LinearLayout signupLoginWechatLayoutNew;

  @NonNull
  public TextView tvTest;

  @NonNull
  public TextView tvWechat;

  /**
   * The last field and the last id checked in bind.
   */
  @NonNull
  public LinearLayout welcomeFirstPop;

  private WelcomeSignupLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bindEmailFacebookLayout, @NonNull LinearLayout llEmailFacebook,
      @NonNull LinearLayout llEmailWechatNew, @NonNull LinearLayout llWechat,
      @NonNull RelativeLayout rlWechat, @NonNull RelativeLayout signupLoginAreaPhoneLayout,
      @NonNull TopbarNavigationBackBinding signupLoginBack,
      @NonNull BindPhoneKeypadLayoutBinding signupLoginBottom,
      @NonNull LinearLayout signupLoginContinue, @NonNull TextView signupLoginCountryCode,
      @NonNull RelativeLayout signupLoginCountryCodeLayout,
      @NonNull TextView signupLoginCountryCodeLeft, @NonNull TextView signupLoginCountryCodeRight,
      @NonNull ImageView signupLoginCountryCodeRightIcon, @NonNull TextView signupLoginCountryName,
      @NonNull TextView signupLoginEmailFacebookOr, @NonNull LinearLayout signupLoginEmailLayout,
      @NonNull LinearLayout signupLoginEmailLayoutNew,
      @NonNull TextView signupLoginPhoneHintContent, @NonNull RelativeLayout signupLoginPhoneLayout,
      @NonNull EditText signupLoginPhoneNumber, @NonNull EditText signupLoginPhoneNumberArea,
      @NonNull ImageButton signupLoginQuestionArea, @NonNull ImageButton signupLoginQuestionPhone,
      @NonNull TextView signupLoginSkipHint, @NonNull TextView signupLoginTitle,
      @NonNull RelativeLayout signupLoginTopbar, @NonNull LinearLayout signupLoginWechatLayoutNew,
      @NonNull TextView tvTest, @NonNull TextView tvWechat, @NonNull LinearLayout welcomeFirstPop) {
    this.rootView = rootView;
    this.bindEmailFacebookLayout = bindEmailFacebookLayout;
    this.llEmailFacebook = llEmailFacebook;
    this.llEmailWechatNew = llEmailWechatNew;
    this.llWechat = llWechat;
    this.rlWechat = rlWechat;
    this.signupLoginAreaPhoneLayout = signupLoginAreaPhoneLayout;
    this.signupLoginBack = signupLoginBack;
    this.signupLoginBottom = signupLoginBottom;
    this.signupLoginContinue = signupLoginContinue;
    this.signupLoginCountryCode = signupLoginCountryCode;
    this.signupLoginCountryCodeLayout = signupLoginCountryCodeLayout;
    this.signupLoginCountryCodeLeft = signupLoginCountryCodeLeft;
    this.signupLoginCountryCodeRight = signupLoginCountryCodeRight;
    this.signupLoginCountryCodeRightIcon = signupLoginCountryCodeRightIcon;
    this.signupLoginCountryName = signupLoginCountryName;
    this.signupLoginEmailFacebookOr = signupLoginEmailFacebookOr;
    this.signupLoginEmailLayout = signupLoginEmailLayout;
    this.signupLoginEmailLayoutNew = signupLoginEmailLayoutNew;
    this.signupLoginPhoneHintContent = signupLoginPhoneHintContent;
    this.signupLoginPhoneLayout = signupLoginPhoneLayout;
    this.signupLoginPhoneNumber = signupLoginPhoneNumber;
    this.signupLoginPhoneNumberArea = signupLoginPhoneNumberArea;
    this.signupLoginQuestionArea = signupLoginQuestionArea;
    this.signupLoginQuestionPhone = signupLoginQuestionPhone;
    this.signupLoginSkipHint = signupLoginSkipHint;
    this.signupLoginTitle = signupLoginTitle;
    this.signupLoginTopbar = signupLoginTopbar;
    this.signupLoginWechatLayoutNew = signupLoginWechatLayoutNew;
    this.tvTest = tvTest;
    this.tvWechat = tvWechat;
    this.welcomeFirstPop = welcomeFirstPop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSignupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeSignupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the LinearLayout root as the result, which bind casts below.
    View root = inflater.inflate(R.layout.welcome_signup_login, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with null this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeSignupLoginBinding bind(@NonNull View rootView) {
    int id;
    // All thirty-one lookups sit inside this block; any null result breaks to the error path with
    // id holding the id that failed.
    missingId: {
      // The first absent id in this order is the only one reported, even when several are missing.
      id = R.id.bind_email_facebook_layout;
      LinearLayout bindEmailFacebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailFacebookLayout == null) {
        break missingId;
      }

      id = R.id.ll_email_facebook;
      LinearLayout llEmailFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llEmailFacebook == null) {
        break missingId;
      }

      id = R.id.ll_email_wechat_new;
      LinearLayout llEmailWechatNew = ViewBindings.findChildViewById(rootView, id);
      if (llEmailWechatNew == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.rl_wechat;
      RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlWechat == null) {
        break missingId;
      }

      // R.id constant names keep the resource name's case exactly, so this refers to
      // signup_login_area_phone_Layout with a capital L, as does signup_login_phone_Layout below.
      id = R.id.signup_login_area_phone_Layout;
      RelativeLayout signupLoginAreaPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginAreaPhoneLayout == null) {
        break missingId;
      }

      id = R.id.signup_login_back;
      // Found as a plain View since it is the root of an included layout; the next line binds its
      // children.
      View signupLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginBack == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here, so a child missing inside the
      // included layout surfaces from that call rather than through this method's message.
      TopbarNavigationBackBinding binding_signupLoginBack = TopbarNavigationBackBinding.bind(signupLoginBack);

      id = R.id.signup_login_bottom;
      View signupLoginBottom = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginBottom == null) {
        break missingId;
      }
      // Same handling for the included layout under signup_login_bottom, bound by
      // BindPhoneKeypadLayoutBinding.bind.
      BindPhoneKeypadLayoutBinding binding_signupLoginBottom = BindPhoneKeypadLayoutBinding.bind(signupLoginBottom);

      id = R.id.signup_login_continue;
      LinearLayout signupLoginContinue = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginContinue == null) {
        break missingId;
      }

      // The country code views come next; with signup_login_country_code_left missing but all
      // earlier ids present, the message ends in id/signup_login_country_code_left.
      id = R.id.signup_login_country_code;
      TextView signupLoginCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginCountryCode == null) {
        break missingId;
      }

      id = R.id.signup_login_country_code_layout;
      RelativeLayout signupLoginCountryCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginCountryCodeLayout == null) {
        break missingId;
      }

      id = R.id.signup_login_country_code_left;
      TextView signupLoginCountryCodeLeft = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginCountryCodeLeft == null) {
        break missingId;
      }

      id = R.id.signup_login_country_code_right;
      TextView signupLoginCountryCodeRight = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginCountryCodeRight == null) {
        break missingId;
      }

      id = R.id.signup_login_country_code_right_icon;
      ImageView signupLoginCountryCodeRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginCountryCodeRightIcon == null) {
        break missingId;
      }

      id = R.id.signup_login_country_name;
      TextView signupLoginCountryName = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginCountryName == null) {
        break missingId;
      }

      id = R.id.signup_login_email_facebook_or;
      TextView signupLoginEmailFacebookOr = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginEmailFacebookOr == null) {
        break missingId;
      }

      id = R.id.signup_login_email_layout;
      LinearLayout signupLoginEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginEmailLayout == null) {
        break missingId;
      }

      id = R.id.signup_login_email_layout_new;
      LinearLayout signupLoginEmailLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginEmailLayoutNew == null) {
        break missingId;
      }

      id = R.id.signup_login_phone_hint_content;
      TextView signupLoginPhoneHintContent = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginPhoneHintContent == null) {
        break missingId;
      }

      id = R.id.signup_login_phone_Layout;
      RelativeLayout signupLoginPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginPhoneLayout == null) {
        break missingId;
      }

      // Typed lookup: the view under this id must be an EditText or the assignment throws
      // ClassCastException before any break.
      id = R.id.signup_login_phone_number;
      EditText signupLoginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginPhoneNumber == null) {
        break missingId;
      }

      id = R.id.signup_login_phone_number_area;
      EditText signupLoginPhoneNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginPhoneNumberArea == null) {
        break missingId;
      }

      id = R.id.signup_login_question_area;
      ImageButton signupLoginQuestionArea = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginQuestionArea == null) {
        break missingId;
      }

      id = R.id.signup_login_question_phone;
      ImageButton signupLoginQuestionPhone = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginQuestionPhone == null) {
        break missingId;
      }

      id = R.id.signup_login_skip_hint;
      TextView signupLoginSkipHint = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginSkipHint == null) {
        break missingId;
      }

      id = R.id.signup_login_title;
      TextView signupLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginTitle == null) {
        break missingId;
      }

      id = R.id.signup_login_topbar;
      RelativeLayout signupLoginTopbar = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginTopbar == null) {
        break missingId;
      }

      id = R.id.signup_login_wechat_layout_new;
      LinearLayout signupLoginWechatLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginWechatLayoutNew == null) {
        break missingId;
      }

      // Required like the rest; a layout without tv_test fails bind at this step even when every
      // other view exists.
      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.welcome_first_pop;
      LinearLayout welcomeFirstPop = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFirstPop == null) {
        break missingId;
      }

      // Passes the two nested bindings in place of their raw views; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new WelcomeSignupLoginBinding((LinearLayout) rootView, bindEmailFacebookLayout,
          llEmailFacebook, llEmailWechatNew, llWechat, rlWechat, signupLoginAreaPhoneLayout,
          binding_signupLoginBack, binding_signupLoginBottom, signupLoginContinue,
          signupLoginCountryCode, signupLoginCountryCodeLayout, signupLoginCountryCodeLeft,
          signupLoginCountryCodeRight, signupLoginCountryCodeRightIcon, signupLoginCountryName,
          signupLoginEmailFacebookOr, signupLoginEmailLayout, signupLoginEmailLayoutNew,
          signupLoginPhoneHintContent, signupLoginPhoneLayout, signupLoginPhoneNumber,
          signupLoginPhoneNumberArea, signupLoginQuestionArea, signupLoginQuestionPhone,
          signupLoginSkipHint, signupLoginTitle, signupLoginTopbar, signupLoginWechatLayoutNew,
          tvTest, tvWechat, welcomeFirstPop);
    }
    // Turns the failing id into its resource name for the message; the name keeps its case, for
    // example ending in id/signup_login_phone_Layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
