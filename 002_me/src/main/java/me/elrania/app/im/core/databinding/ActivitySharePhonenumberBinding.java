/*
 * Binds R.layout.activity_share_phonenumber. It holds a header wrapped in
 * TopbarNavigationBackBinding, three LinearLayout invite entries and a TextView at phoneNumber.
 * bind resolves five ids in order and either returns the full binding or throws a
 * NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivitySharePhonenumberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding inviteBack;

  /**
   * The three invite entries are LinearLayouts, so the binding exposes no button type for them.
   */
  @NonNull
  public LinearLayout inviteEmail;

  @NonNull
  public LinearLayout inviteSms;

  @NonNull
  public LinearLayout inviteWechatFriends;

  /**
   * Its id is phoneNumber in camel case, unlike the snake_case ids around it.
   */
  @NonNull
  public TextView phoneNumber;

  /**
   * Private; only bind constructs it.
   */
  private ActivitySharePhonenumberBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding inviteBack, @NonNull LinearLayout inviteEmail,
      @NonNull LinearLayout inviteSms, @NonNull LinearLayout inviteWechatFriends,
      @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.inviteBack = inviteBack;
    this.inviteEmail = inviteEmail;
    this.inviteSms = inviteSms;
    this.inviteWechatFriends = inviteWechatFriends;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePhonenumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePhonenumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false; attaching is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_share_phonenumber, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePhonenumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.invite_back;
      // A plain View, because it is wrapped in TopbarNavigationBackBinding next.
      View inviteBack = ViewBindings.findChildViewById(rootView, id);
      if (inviteBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_inviteBack = TopbarNavigationBackBinding.bind(inviteBack);

      id = R.id.invite_email;
      LinearLayout inviteEmail = ViewBindings.findChildViewById(rootView, id);
      if (inviteEmail == null) {
        break missingId;
      }

      id = R.id.invite_sms;
      LinearLayout inviteSms = ViewBindings.findChildViewById(rootView, id);
      if (inviteSms == null) {
        break missingId;
      }

      id = R.id.invite_wechat_friends;
      LinearLayout inviteWechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (inviteWechatFriends == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all the lookups.
      return new ActivitySharePhonenumberBinding((LinearLayout) rootView, binding_inviteBack,
          inviteEmail, inviteSms, inviteWechatFriends, phoneNumber);
    }
    // id still holds the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
