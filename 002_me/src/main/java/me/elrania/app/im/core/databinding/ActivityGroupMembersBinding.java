/*
 * Binds the activity_group_members layout: a LinearLayout root with two ListViews, two
 * FrameLayouts, a TextView, two LinearLayouts and three included sections. bind finds all ten ids
 * in order. For group_members_back, group_members_search_layout and group_members_search_null, it
 * hands the found view to TopbarNavigationBackBinding, SearchContactHeaderBinding or
 * NoSearchContactLayoutBinding and stores that nested binding. The first id not found aborts
 * binding with a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGroupMembersBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Holds the list under group_edit_member_list; a second ListView under group_member_search_list
   * is kept separately.
   */
  @NonNull
  public ListView groupEditMemberList;

  @NonNull
  public ListView groupMemberSearchList;

  @NonNull
  public TopbarNavigationBackBinding groupMembersBack;

  @NonNull
  public FrameLayout groupMembersContent;

  @NonNull
  public TextView groupMembersNum;

  @NonNull
  public FrameLayout groupMembersSearchContent;

  /**
   * Nested binding built from the view under group_members_search_layout.
   */
  @NonNull
  public SearchContactHeaderBinding groupMembersSearchLayout;

  /**
   * Nested binding built from the view under group_members_search_null.
   */
  @NonNull
  public NoSearchContactLayoutBinding groupMembersSearchNull;

  @NonNull
  public LinearLayout llNoVerifyMembersTip;

  @NonNull
  public LinearLayout phonebookSearchDefault;

  private ActivityGroupMembersBinding(@NonNull LinearLayout rootView,
      @NonNull ListView groupEditMemberList, @NonNull ListView groupMemberSearchList,
      @NonNull TopbarNavigationBackBinding groupMembersBack,
      @NonNull FrameLayout groupMembersContent, @NonNull TextView groupMembersNum,
      @NonNull FrameLayout groupMembersSearchContent,
      @NonNull SearchContactHeaderBinding groupMembersSearchLayout,
      @NonNull NoSearchContactLayoutBinding groupMembersSearchNull,
      @NonNull LinearLayout llNoVerifyMembersTip, @NonNull LinearLayout phonebookSearchDefault) {
    this.rootView = rootView;
    this.groupEditMemberList = groupEditMemberList;
    this.groupMemberSearchList = groupMemberSearchList;
    this.groupMembersBack = groupMembersBack;
    this.groupMembersContent = groupMembersContent;
    this.groupMembersNum = groupMembersNum;
    this.groupMembersSearchContent = groupMembersSearchContent;
    this.groupMembersSearchLayout = groupMembersSearchLayout;
    this.groupMembersSearchNull = groupMembersSearchNull;
    this.llNoVerifyMembersTip = llNoVerifyMembersTip;
    this.phonebookSearchDefault = phonebookSearchDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does so afterwards when asked. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMembersBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so the error path after the block can name whichever one
    // failed. With group_members_num missing, four children are already found when the break
    // happens, one of them wrapped as a nested binding.
    missingId: {
      id = R.id.group_edit_member_list;
      ListView groupEditMemberList = ViewBindings.findChildViewById(rootView, id);
      if (groupEditMemberList == null) {
        break missingId;
      }

      id = R.id.group_member_search_list;
      ListView groupMemberSearchList = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberSearchList == null) {
        break missingId;
      }

      id = R.id.group_members_back;
      View groupMembersBack = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersBack == null) {
        break missingId;
      }
      // Each of the three nested binds runs only after its own null check, so none of them is
      // given a missing view.
      TopbarNavigationBackBinding binding_groupMembersBack = TopbarNavigationBackBinding.bind(groupMembersBack);

      id = R.id.group_members_content;
      FrameLayout groupMembersContent = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersContent == null) {
        break missingId;
      }

      id = R.id.group_members_num;
      TextView groupMembersNum = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersNum == null) {
        break missingId;
      }

      id = R.id.group_members_search_content;
      FrameLayout groupMembersSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersSearchContent == null) {
        break missingId;
      }

      id = R.id.group_members_search_layout;
      View groupMembersSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersSearchLayout == null) {
        break missingId;
      }
      // The search header view is replaced by its binding; the raw view is not kept in any field.
      SearchContactHeaderBinding binding_groupMembersSearchLayout = SearchContactHeaderBinding.bind(groupMembersSearchLayout);

      id = R.id.group_members_search_null;
      View groupMembersSearchNull = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersSearchNull == null) {
        break missingId;
      }
      // Same pattern for the empty-search view; id still reads group_members_search_null at this
      // point.
      NoSearchContactLayoutBinding binding_groupMembersSearchNull = NoSearchContactLayoutBinding.bind(groupMembersSearchNull);

      id = R.id.ll_no_verify_members_tip;
      LinearLayout llNoVerifyMembersTip = ViewBindings.findChildViewById(rootView, id);
      if (llNoVerifyMembersTip == null) {
        break missingId;
      }

      id = R.id.phonebook_search_default;
      LinearLayout phonebookSearchDefault = ViewBindings.findChildViewById(rootView, id);
      if (phonebookSearchDefault == null) {
        break missingId;
      }

      // Arguments follow the lookup order. The root cast throws ClassCastException unless the root
      // is a LinearLayout.
      return new ActivityGroupMembersBinding((LinearLayout) rootView, groupEditMemberList,
          groupMemberSearchList, binding_groupMembersBack, groupMembersContent, groupMembersNum,
          groupMembersSearchContent, binding_groupMembersSearchLayout,
          binding_groupMembersSearchNull, llNoVerifyMembersTip, phonebookSearchDefault);
    }
    // Reached only by break; getResourceName converts the stored id to a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
