package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CallRecordsListView;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * Call record detail screen. Three fields are custom views from me.elrania.app.im.view and one is
 * a nested binding, so not every field is a framework widget.
 */
public final class CallRecordsDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView callTypeTextView;

  @NonNull
  public LinearLayout contactsInfoNameLayout;

  @NonNull
  public RecyclingImageView ivHead;

  @NonNull
  public LinearLayout llAddress;

  @NonNull
  public LinearLayout llBirthday;

  @NonNull
  public LinearLayout llBottom;

  @NonNull
  public LinearLayout llCheapCall;

  @NonNull
  public LinearLayout llContactFunc;

  @NonNull
  public LinearLayout llDate;

  @NonNull
  public LinearLayout llEmail;

  @NonNull
  public LinearLayout llHomepage;

  @NonNull
  public LinearLayout llIm;

  @NonNull
  public LinearLayout llInfo;

  @NonNull
  public LinearLayout llMember;

  @NonNull
  public LinearLayout llNotes;

  @NonNull
  public LinearLayout llOpration;

  @NonNull
  public LinearLayout llPhone;

  @NonNull
  public LinearLayout llSendMoney;

  @NonNull
  public LinearLayout llSms;

  /**
   * Nested CallRecordsNoneBinding. Reach its date picker through rlNoRecords.llDatePicker and its
   * RelativeLayout root through getRoot().
   */
  @NonNull
  public CallRecordsNoneBinding rlNoRecords;

  @NonNull
  public ScrollView scrollview;

  @NonNull
  public TextView tvAddContact;

  @NonNull
  public TextView tvBlockContact;

  @NonNull
  public TextView tvCompany;

  @NonNull
  public TextView tvInviteUseElrania;

  @NonNull
  public TextView tvName;

  @NonNull
  public View vDivider;

  /**
   * The incoming and outgoing lists share one view class, so only the field used tells them apart.
   */
  @NonNull
  public CallRecordsListView vIncomingList;

  @NonNull
  public CallRecordsListView vOutgoingList;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
