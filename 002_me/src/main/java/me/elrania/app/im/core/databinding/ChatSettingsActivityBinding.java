package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.GroupBgImageSizeScrollView;
import me.elrania.app.im.view.WrapContentListView;

/**
 * The root is a FrameLayout and getRoot is typed to match, so no cast is needed.
 */
public final class ChatSettingsActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView chatSettingCreateGroup;

  @NonNull
  public TextView chatSettingDeleteGroup;

  @NonNull
  public LinearLayout chatSettingGroupMembers;

  /**
   * A TextView; pass setText a String, since an int argument is taken as a string resource ID.
   */
  @NonNull
  public TextView chatSettingGroupMembersNum;

  @NonNull
  public RelativeLayout chatSettingInviteConfirm;

  /**
   * setChecked with a changed state fires the change listener, just as a tap does.
   */
  @NonNull
  public ToggleButton chatSettingInviteConfirmToggleButton;

  @NonNull
  public RelativeLayout chatSettingPurchase;

  @NonNull
  public RelativeLayout chatSettingSeeAllMembers;

  @NonNull
  public RelativeLayout chatSettingSeePendingMembers;

  @NonNull
  public ImageView chatSettingsGroupBackground;

  @NonNull
  public TextView chatSettingsTitle;

  /**
   * Nested binding; its views are reached through this field.
   */
  @NonNull
  public TopbarNavigationBackBinding chatSettingsTitleBack;

  @NonNull
  public TextView closeAd;

  @NonNull
  public ImageView contactEdit;

  @NonNull
  public ImageView contactHead;

  @NonNull
  public RelativeLayout contactInfo;

  @NonNull
  public TextView contactName;

  @NonNull
  public ImageView contactNameEditCancel;

  @NonNull
  public EditText contactNameEditText;

  @NonNull
  public WrapContentListView groupMemberList;

  @NonNull
  public TextView mmsRate;

  @NonNull
  public TextView openAd;

  @NonNull
  public TextView purchasedTv;

  @NonNull
  public GroupBgImageSizeScrollView scrollView;

  @NonNull
  public TextView sendFrom;

  @NonNull
  public LinearLayout sendFromLayout;

  @NonNull
  public TextView settings;

  @NonNull
  public TextView smsRate;

  @NonNull
  public RelativeLayout titleView;

  /**
   * This field and chatSettingAddGroupMember share one binding type, so the compiler cannot catch
   * a swap between them; choose by field name.
   */
  @NonNull
  public ChatSettingsAddMemberBinding chatSettingAddChatMember;

  @NonNull
  public ChatSettingsAddMemberBinding chatSettingAddGroupMember;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
