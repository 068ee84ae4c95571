/*
 * Connects the activity_cancel_subscription layout to typed references. inflate builds the tree
 * and passes it to bind. bind looks up five required children, wraps the iv_back view as a
 * TopbarNavigationBackBinding, and hands them all with the LinearLayout root to the private
 * constructor. A missing child stops bind with NullPointerException naming its id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Its fields are final and public, so the references are fixed once bind has built the instance.
 */
public final class ActivityCancelSubscriptionBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 输入邮箱
   */
  @NonNull
  public final EditText etInputEmail;

  /**
   * 返回
   */
  @NonNull
  public final TopbarNavigationBackBinding ivBack;

  /**
   * 头部布局
   */
  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * 确认取消订阅
   */
  @NonNull
  public final TextView tvConfirm;

  /**
   * 邮箱输入不正确提示文案
   */
  @NonNull
  public final TextView tvIncorrectHint;

  /**
   * Reached only from bind, after every lookup has found a view.
   */
  private ActivityCancelSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputEmail, @NonNull TopbarNavigationBackBinding ivBack,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvConfirm,
      @NonNull TextView tvIncorrectHint) {
    this.rootView = rootView;
    this.etInputEmail = etInputEmail;
    this.ivBack = ivBack;
    this.rlTitle = rlTitle;
    this.tvConfirm = tvConfirm;
    this.tvIncorrectHint = tvIncorrectHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root itself is returned. Attaching, if asked, then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cancel_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelSubscriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.et_input_email;
      EditText etInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInputEmail == null) {
        break missingId;
      }

      id = R.id.iv_back;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      // The view is wrapped right after it is found, before rl_title is looked up.
      TopbarNavigationBackBinding binding_ivBack = TopbarNavigationBackBinding.bind(ivBack);

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_incorrect_hint;
      TextView tvIncorrectHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIncorrectHint == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. For example, with rl_title and tv_confirm
      // both absent, rl_title is third and is the one reported.
      return new ActivityCancelSubscriptionBinding((LinearLayout) rootView, etInputEmail,
          binding_ivBack, rlTitle, tvConfirm, tvIncorrectHint);
    }
    // Converts the failed id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
