package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * signupLoginBack and signupLoginBottom are nested bindings; reach their views through their own
 * fields.
 */
public final class WelcomeSignupLoginBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout bindEmailFacebookLayout;

  @NonNull
  public LinearLayout llEmailFacebook;

  @NonNull
  public LinearLayout llEmailWechatNew;

  @NonNull
  public LinearLayout llWechat;

  @NonNull
  public RelativeLayout rlWechat;

  @NonNull
  public RelativeLayout signupLoginAreaPhoneLayout;

  @NonNull
  public TopbarNavigationBackBinding signupLoginBack;

  @NonNull
  public BindPhoneKeypadLayoutBinding signupLoginBottom;

  @NonNull
  public LinearLayout signupLoginContinue;

  /**
   * The country code is shown across three TextViews plus an icon, each set on its own.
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
   * The number and its area part are separate EditTexts; each needs reading on its own.
   */
  @NonNull
  public EditText signupLoginPhoneNumber;

  @NonNull
  public EditText signupLoginPhoneNumberArea;

  /**
   * Each input has its own ImageButton for questions; they are distinct views.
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

  @NonNull
  public LinearLayout welcomeFirstPop;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
