/*
 * Holds the twelve named views of the register_guaid_view layout under a LinearLayout root: eight
 * TextViews, a Button, an ImageView, a ConstraintLayout and a LinearLayout. inflate builds the
 * tree and hands it to bind, the one caller of the private constructor. bind walks the ids in
 * alphabetical order of their names, from and to tv_login_tip, and gives up at the first one that
 * is absent. An instance therefore always carries all twelve references, and a failure names
 * exactly one id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class RegisterGuaidViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView and;

  /**
   * A ConstraintLayout inside a LinearLayout root; the view under cl_get_start must be a
   * ConstraintLayout or a subclass.
   */
  @NonNull
  public ConstraintLayout clGetStart;

  @NonNull
  public Button getStartBtn;

  @NonNull
  public TextView guideContent;

  @NonNull
  public ImageView guideImg;

  @NonNull
  public TextView guideTitle;

  @NonNull
  public TextView policy;

  @NonNull
  public LinearLayout privacyPolicyLayout;

  @NonNull
  public TextView privacyPolicyTip;

  @NonNull
  public TextView service;

  @NonNull
  public TextView tvLogin;

  @NonNull
  public TextView tvLoginTip;

  /**
   * Takes all twelve views positionally, in the same alphabetical order bind uses. Many of the
   * arguments are TextViews in a row, so swapping two of them would still compile.
   */
  private RegisterGuaidViewBinding(@NonNull LinearLayout rootView, @NonNull TextView and,
      @NonNull ConstraintLayout clGetStart, @NonNull Button getStartBtn,
      @NonNull TextView guideContent, @NonNull ImageView guideImg, @NonNull TextView guideTitle,
      @NonNull TextView policy, @NonNull LinearLayout privacyPolicyLayout,
      @NonNull TextView privacyPolicyTip, @NonNull TextView service, @NonNull TextView tvLogin,
      @NonNull TextView tvLoginTip) {
    this.rootView = rootView;
    this.and = and;
    this.clGetStart = clGetStart;
    this.getStartBtn = getStartBtn;
    this.guideContent = guideContent;
    this.guideImg = guideImg;
    this.guideTitle = guideTitle;
    this.policy = policy;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.privacyPolicyTip = privacyPolicyTip;
    this.service = service;
    this.tvLogin = tvLogin;
    this.tvLoginTip = tvLoginTip;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterGuaidViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterGuaidViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_guaid_view, parent, false);
    // Adding after inflating keeps root as the inflated LinearLayout. With a true flag and a null
    // parent, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterGuaidViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first lookup, so a layout missing every view gives a message ending in id/and.
      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.cl_get_start;
      ConstraintLayout clGetStart = ViewBindings.findChildViewById(rootView, id);
      if (clGetStart == null) {
        break missingId;
      }

      id = R.id.get_start_btn;
      Button getStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (getStartBtn == null) {
        break missingId;
      }

      id = R.id.guide_content;
      TextView guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      // privacy_policy_layout sorts before privacy_policy_tip, so if both are absent the message
      // names the layout.
      id = R.id.privacy_policy_layout;
      LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tip;
      TextView privacyPolicyTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTip == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // tv_login_tip is the last lookup, and reaching the return below needs all eleven earlier
      // ones to have succeeded too.
      id = R.id.tv_login_tip;
      TextView tvLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }

      // The root cast is the final check: a root that is not a LinearLayout throws
      // ClassCastException only after every child was found.
      return new RegisterGuaidViewBinding((LinearLayout) rootView, and, clGetStart, getStartBtn,
          guideContent, guideImg, guideTitle, policy, privacyPolicyLayout, privacyPolicyTip,
          service, tvLogin, tvLoginTip);
    }
    // getResourceName maps the int in id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
