/*
 * Keeps references to the views of the history_item_detail layout. That layout's fields are mostly
 * LinearLayout sections, plus a ScrollView, text views, two CallRecordsListView lists and two
 * nested bindings. inflate builds the tree and passes its root to bind. bind looks up each ID in a
 * fixed order, wraps history_item_detail_back with TopbarNavigationBackBinding.bind and
 * rl_no_records with CallRecordsNoneBinding.bind, and calls the private constructor only when
 * everything is found. The first missing view stops the process with a NullPointerException naming
 * that view's resource, so no instance ever exists with an unresolved field.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CallRecordsListView;

public final class HistoryItemDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind casts the view it receives to LinearLayout,
   * so that must be the layout's root type.
   */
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
   * A nested binding, not a view. It comes from TopbarNavigationBackBinding.bind applied to the
   * view found under history_item_detail_back.
   */
  @NonNull
  public TopbarNavigationBackBinding historyItemDetailBack;

  @NonNull
  public LinearLayout llHistoryOperation;

  @NonNull
  public TextView removeBlockUserTv;

  /**
   * A nested binding built by CallRecordsNoneBinding.bind from the view found under rl_no_records.
   * Its own views are reached through it, not through fields here.
   */
  @NonNull
  public CallRecordsNoneBinding rlNoRecords;

  @NonNull
  public TextView tvAddFavorite;

  @NonNull
  public TextView tvDeleteUser;

  /**
   * Declared with its own class. The cast at the lookup in bind fails with ClassCastException if a
   * different view type carries v_incoming_list.
   */
  @NonNull
  public CallRecordsListView vIncomingList;

  @NonNull
  public CallRecordsListView vOutgoingList;

  /**
   * Private, so the only way to get an instance is through bind or inflate. Both pass arguments
   * already checked for null.
   */
  private HistoryItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactsInfoEdit, @NonNull TextView historyDetailInfoBtnUsername,
      @NonNull TextView historyDetailInfoElraniaProfile,
      @NonNull LinearLayout historyDetailInfoInvite, @NonNull LinearLayout historyDetailInfoUnblock,
      @NonNull ScrollView historyDetailScrollView, @NonNull LinearLayout historyInfo,
      @NonNull LinearLayout historyInfoAddressLayout, @NonNull LinearLayout historyInfoBirthLayout,
      @NonNull LinearLayout historyInfoDateLayout, @NonNull LinearLayout historyInfoEmailLayout,
      @NonNull LinearLayout historyInfoHomepageLayout, @NonNull LinearLayout historyInfoImLayout,
      @NonNull LinearLayout historyInfoMemberLayout, @NonNull LinearLayout historyInfoNotesLayout,
      @NonNull LinearLayout historyInfoPhoneLayout,
      @NonNull TopbarNavigationBackBinding historyItemDetailBack,
      @NonNull LinearLayout llHistoryOperation, @NonNull TextView removeBlockUserTv,
      @NonNull CallRecordsNoneBinding rlNoRecords, @NonNull TextView tvAddFavorite,
      @NonNull TextView tvDeleteUser, @NonNull CallRecordsListView vIncomingList,
      @NonNull CallRecordsListView vOutgoingList) {
    this.rootView = rootView;
    this.contactsInfoEdit = contactsInfoEdit;
    this.historyDetailInfoBtnUsername = historyDetailInfoBtnUsername;
    this.historyDetailInfoElraniaProfile = historyDetailInfoElraniaProfile;
    this.historyDetailInfoInvite = historyDetailInfoInvite;
    this.historyDetailInfoUnblock = historyDetailInfoUnblock;
    this.historyDetailScrollView = historyDetailScrollView;
    this.historyInfo = historyInfo;
    this.historyInfoAddressLayout = historyInfoAddressLayout;
    this.historyInfoBirthLayout = historyInfoBirthLayout;
    this.historyInfoDateLayout = historyInfoDateLayout;
    this.historyInfoEmailLayout = historyInfoEmailLayout;
    this.historyInfoHomepageLayout = historyInfoHomepageLayout;
    this.historyInfoImLayout = historyInfoImLayout;
    this.historyInfoMemberLayout = historyInfoMemberLayout;
    this.historyInfoNotesLayout = historyInfoNotesLayout;
    this.historyInfoPhoneLayout = historyInfoPhoneLayout;
    this.historyItemDetailBack = historyItemDetailBack;
    this.llHistoryOperation = llHistoryOperation;
    this.removeBlockUserTv = removeBlockUserTv;
    this.rlNoRecords = rlNoRecords;
    this.tvAddFavorite = tvAddFavorite;
    this.tvDeleteUser = tvDeleteUser;
    this.vIncomingList = vIncomingList;
    this.vOutgoingList = vOutgoingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent is used only to create layout params. The view
    // is added to parent below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.history_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemDetailBinding bind(@NonNull View rootView) {
    // Records the ID under test. After a failed lookup it still holds that ID, which the throw
    // turns into a name.
    int id;
    // Each null check breaks out of this labeled block to the throw that follows it. For example,
    // if contacts_info_edit is found but history_detail_info_btn_username is not, id holds the
    // latter and the exception names it, whether or not later views exist.
    missingId: {
      id = R.id.contacts_info_edit;
      // findChildViewById looks beneath rootView, not at rootView itself, and yields null when no
      // child has the ID.
      LinearLayout contactsInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactsInfoEdit == null) {
        break missingId;
      }

      id = R.id.history_detail_info_btn_username;
      TextView historyDetailInfoBtnUsername = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailInfoBtnUsername == null) {
        break missingId;
      }

      id = R.id.history_detail_info_elrania_profile;
      TextView historyDetailInfoElraniaProfile = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailInfoElraniaProfile == null) {
        break missingId;
      }

      id = R.id.history_detail_info_invite;
      LinearLayout historyDetailInfoInvite = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailInfoInvite == null) {
        break missingId;
      }

      id = R.id.history_detail_info_unblock;
      LinearLayout historyDetailInfoUnblock = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailInfoUnblock == null) {
        break missingId;
      }

      // The R.id name keeps the exact spelling of the layout's ID, camelCase part included.
      // Renaming the ID in the layout means changing this reference to match.
      id = R.id.history_detail_scrollView;
      ScrollView historyDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailScrollView == null) {
        break missingId;
      }

      id = R.id.history_info;
      LinearLayout historyInfo = ViewBindings.findChildViewById(rootView, id);
      if (historyInfo == null) {
        break missingId;
      }

      id = R.id.history_info_address_layout;
      LinearLayout historyInfoAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoAddressLayout == null) {
        break missingId;
      }

      id = R.id.history_info_birth_layout;
      LinearLayout historyInfoBirthLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoBirthLayout == null) {
        break missingId;
      }

      id = R.id.history_info_date_layout;
      LinearLayout historyInfoDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoDateLayout == null) {
        break missingId;
      }

      id = R.id.history_info_email_layout;
      LinearLayout historyInfoEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoEmailLayout == null) {
        break missingId;
      }

      id = R.id.history_info_homepage_layout;
      LinearLayout historyInfoHomepageLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoHomepageLayout == null) {
        break missingId;
      }

      id = R.id.history_info_im_layout;
      LinearLayout historyInfoImLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoImLayout == null) {
        break missingId;
      }

      id = R.id.history_info_member_layout;
      LinearLayout historyInfoMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoMemberLayout == null) {
        break missingId;
      }

      id = R.id.history_info_notes_layout;
      LinearLayout historyInfoNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoNotesLayout == null) {
        break missingId;
      }

      id = R.id.history_info_phone_layout;
      LinearLayout historyInfoPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoPhoneLayout == null) {
        break missingId;
      }

      id = R.id.history_item_detail_back;
      // Looked up as a plain View because it only feeds the nested bind call.
      View historyItemDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDetailBack == null) {
        break missingId;
      }
      // The nested bind does its own lookups and can throw its own missing-view exception. That
      // exception names a view inside the back bar, because id here is not updated by it.
      TopbarNavigationBackBinding binding_historyItemDetailBack = TopbarNavigationBackBinding.bind(historyItemDetailBack);

      id = R.id.ll_history_operation;
      LinearLayout llHistoryOperation = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryOperation == null) {
        break missingId;
      }

      id = R.id.remove_block_user_tv;
      TextView removeBlockUserTv = ViewBindings.findChildViewById(rootView, id);
      if (removeBlockUserTv == null) {
        break missingId;
      }

      id = R.id.rl_no_records;
      // Fetched as a plain View and passed straight to CallRecordsNoneBinding.bind below.
      View rlNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (rlNoRecords == null) {
        break missingId;
      }
      // The same rule as the back bar: a missing child inside rl_no_records is reported by the
      // nested bind under its own ID.
      CallRecordsNoneBinding binding_rlNoRecords = CallRecordsNoneBinding.bind(rlNoRecords);

      id = R.id.tv_add_favorite;
      TextView tvAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFavorite == null) {
        break missingId;
      }

      id = R.id.tv_delete_user;
      TextView tvDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteUser == null) {
        break missingId;
      }

      id = R.id.v_incoming_list;
      CallRecordsListView vIncomingList = ViewBindings.findChildViewById(rootView, id);
      if (vIncomingList == null) {
        break missingId;
      }

      id = R.id.v_outgoing_list;
      CallRecordsListView vOutgoingList = ViewBindings.findChildViewById(rootView, id);
      if (vOutgoingList == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A wrong root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new HistoryItemDetailBinding((LinearLayout) rootView, contactsInfoEdit,
          historyDetailInfoBtnUsername, historyDetailInfoElraniaProfile, historyDetailInfoInvite,
          historyDetailInfoUnblock, historyDetailScrollView, historyInfo, historyInfoAddressLayout,
          historyInfoBirthLayout, historyInfoDateLayout, historyInfoEmailLayout,
          historyInfoHomepageLayout, historyInfoImLayout, historyInfoMemberLayout,
          historyInfoNotesLayout, historyInfoPhoneLayout, binding_historyItemDetailBack,
          llHistoryOperation, removeBlockUserTv, binding_rlNoRecords, tvAddFavorite, tvDeleteUser,
          vIncomingList, vOutgoingList);
    }
    // Turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view failure is reported as a NullPointerException whose message carries the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
