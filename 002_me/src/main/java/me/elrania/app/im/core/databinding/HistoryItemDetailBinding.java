package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CallRecordsListView;

/**
 * View holder for the history detail screen. Its root is a LinearLayout, and the scrollable
 * content sits inside historyDetailScrollView.
 */
public final class HistoryItemDetailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout contactsInfoEdit;

  @NonNull
  public TextView historyDetailInfoBtnUsername;

  @NonNull
  public TextView historyDetailInfoElraniaProfile;

  @NonNull
  public LinearLayout historyDetailInfoInvite;

  @NonNull
  public LinearLayout historyDetailInfoUnblock;

  @NonNull
  public ScrollView historyDetailScrollView;

  @NonNull
  public LinearLayout historyInfo;

  @NonNull
  public LinearLayout historyInfoAddressLayout;

  @NonNull
  public LinearLayout historyInfoBirthLayout;

  @NonNull
  public LinearLayout historyInfoDateLayout;

  @NonNull
  public LinearLayout historyInfoEmailLayout;

  @NonNull
  public LinearLayout historyInfoHomepageLayout;

  @NonNull
  public LinearLayout historyInfoImLayout;

  @NonNull
  public LinearLayout historyInfoMemberLayout;

  @NonNull
  public LinearLayout historyInfoNotesLayout;

  @NonNull
  public LinearLayout historyInfoPhoneLayout;

  /**
   * This is a nested binding for the included top bar. Use historyItemDetailBack.getRoot() to
   * reach its view.
   */
  @NonNull
  public TopbarNavigationBackBinding historyItemDetailBack;

  @NonNull
  public LinearLayout llHistoryOperation;

  @NonNull
  public TextView removeBlockUserTv;

  /**
   * This is a nested binding for the "no records" block. Toggle its visibility through
   * rlNoRecords.getRoot().
   */
  @NonNull
  public CallRecordsNoneBinding rlNoRecords;

  @NonNull
  public TextView tvAddFavorite;

  @NonNull
  public TextView tvDeleteUser;

  /**
   * Incoming and outgoing records use two separate lists of the same type, so each needs its own
   * adapter.
   */
  @NonNull
  public CallRecordsListView vIncomingList;

  @NonNull
  public CallRecordsListView vOutgoingList;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
