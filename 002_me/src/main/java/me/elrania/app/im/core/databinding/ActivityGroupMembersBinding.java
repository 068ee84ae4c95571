package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is NonNull, including the three binding-typed ones, so none need null checks.
 */
public final class ActivityGroupMembersBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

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
   * These two fields are other binding types, not widgets, so each exposes its own views.
   */
  @NonNull
  public SearchContactHeaderBinding groupMembersSearchLayout;

  @NonNull
  public NoSearchContactLayoutBinding groupMembersSearchNull;

  @NonNull
  public LinearLayout llNoVerifyMembersTip;

  @NonNull
  public LinearLayout phonebookSearchDefault;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
