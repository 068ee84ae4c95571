package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for sharing a phone number: the number text, a back bar and three invite rows, each a
 * LinearLayout.
 */
public final class ActivitySharePhonenumberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding inviteBack;

  @NonNull
  public LinearLayout inviteEmail;

  @NonNull
  public LinearLayout inviteSms;

  @NonNull
  public LinearLayout inviteWechatFriends;

  @NonNull
  public TextView phoneNumber;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
