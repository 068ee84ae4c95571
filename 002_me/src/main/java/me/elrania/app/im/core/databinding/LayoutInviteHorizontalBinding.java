/*
 * Binds layout_invite_horizontal, a LinearLayout root holding a LinearLayout and four
 * ItemInviteView children. The inflate overloads inflate the resource, attach it if asked and call
 * bind. bind looks up the five ids in field order, throws naming the first one absent, and
 * otherwise builds the binding, which afterwards only stores the references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.item.ItemInviteView;

public final class LayoutInviteHorizontalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A LinearLayout found by id; bind does not check that the four share items sit inside it.
   */
  @NonNull
  public LinearLayout inviteHorizontalLayout;

  /**
   * The ll_share_* ids are also used by LayoutInviteVerticalBinding, typed there as
   * ItemInviteVerticalView; here the views under them must be ItemInviteView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public ItemInviteView llShareFirst;

  @NonNull
  public ItemInviteView llShareFourth;

  @NonNull
  public ItemInviteView llShareSecond;

  @NonNull
  public ItemInviteView llShareThird;

  private LayoutInviteHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inviteHorizontalLayout, @NonNull ItemInviteView llShareFirst,
      @NonNull ItemInviteView llShareFourth, @NonNull ItemInviteView llShareSecond,
      @NonNull ItemInviteView llShareThird) {
    this.rootView = rootView;
    this.inviteHorizontalLayout = inviteHorizontalLayout;
    this.llShareFirst = llShareFirst;
    this.llShareFourth = llShareFourth;
    this.llShareSecond = llShareSecond;
    this.llShareThird = llShareThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_invite_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, which is alphabetical: first, fourth, second, third. So if
      // ll_share_second and ll_share_fourth are both absent, ll_share_fourth is reported because
      // it is checked earlier.
      id = R.id.invite_horizontal_layout;
      LinearLayout inviteHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_first;
      ItemInviteView llShareFirst = ViewBindings.findChildViewById(rootView, id);
      if (llShareFirst == null) {
        break missingId;
      }

      id = R.id.ll_share_fourth;
      ItemInviteView llShareFourth = ViewBindings.findChildViewById(rootView, id);
      if (llShareFourth == null) {
        break missingId;
      }

      id = R.id.ll_share_second;
      ItemInviteView llShareSecond = ViewBindings.findChildViewById(rootView, id);
      if (llShareSecond == null) {
        break missingId;
      }

      id = R.id.ll_share_third;
      ItemInviteView llShareThird = ViewBindings.findChildViewById(rootView, id);
      if (llShareThird == null) {
        break missingId;
      }

      // Arguments follow the same first, fourth, second, third order as the constructor
      // parameters, so adding a share item means keeping both orders aligned.
      return new LayoutInviteHorizontalBinding((LinearLayout) rootView, inviteHorizontalLayout,
          llShareFirst, llShareFourth, llShareSecond, llShareThird);
    }
    // Message names the first absent view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
