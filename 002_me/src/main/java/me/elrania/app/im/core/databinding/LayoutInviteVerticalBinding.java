/*
 * Binds layout_invite_vertical, a LinearLayout root holding a LinearLayout and four
 * ItemInviteVerticalView children. inflate inflates and optionally attaches the layout and then
 * calls bind. bind resolves the five ids in field order, throws naming the first one absent, and
 * otherwise constructs the binding, which from then on only exposes the references.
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
import me.elrania.app.im.view.item.ItemInviteVerticalView;

public final class LayoutInviteVerticalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A LinearLayout bound by id; bind does not check whether the share items are its children.
   */
  @NonNull
  public LinearLayout inviteVerticalLayout;

  /**
   * These ll_share_* ids are the same ones LayoutInviteHorizontalBinding binds as ItemInviteView;
   * here they must hold ItemInviteVerticalView instances, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public ItemInviteVerticalView llShareFirst;

  @NonNull
  public ItemInviteVerticalView llShareFourth;

  @NonNull
  public ItemInviteVerticalView llShareSecond;

  @NonNull
  public ItemInviteVerticalView llShareThird;

  private LayoutInviteVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inviteVerticalLayout, @NonNull ItemInviteVerticalView llShareFirst,
      @NonNull ItemInviteVerticalView llShareFourth, @NonNull ItemInviteVerticalView llShareSecond,
      @NonNull ItemInviteVerticalView llShareThird) {
    this.rootView = rootView;
    this.inviteVerticalLayout = inviteVerticalLayout;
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
  public static LayoutInviteVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to the parent after inflation, so the parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_invite_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each of the five lookups, so a break leaves the failing one here.
      id = R.id.invite_vertical_layout;
      LinearLayout inviteVerticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteVerticalLayout == null) {
        break missingId;
      }

      // The share items are checked first, fourth, second, third; with ll_share_third and
      // ll_share_second both absent, ll_share_second is the one reported.
      id = R.id.ll_share_first;
      ItemInviteVerticalView llShareFirst = ViewBindings.findChildViewById(rootView, id);
      if (llShareFirst == null) {
        break missingId;
      }

      id = R.id.ll_share_fourth;
      ItemInviteVerticalView llShareFourth = ViewBindings.findChildViewById(rootView, id);
      if (llShareFourth == null) {
        break missingId;
      }

      id = R.id.ll_share_second;
      ItemInviteVerticalView llShareSecond = ViewBindings.findChildViewById(rootView, id);
      if (llShareSecond == null) {
        break missingId;
      }

      id = R.id.ll_share_third;
      ItemInviteVerticalView llShareThird = ViewBindings.findChildViewById(rootView, id);
      if (llShareThird == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's first, fourth, second, third parameter order; the
      // root cast requires a LinearLayout.
      return new LayoutInviteVerticalBinding((LinearLayout) rootView, inviteVerticalLayout,
          llShareFirst, llShareFourth, llShareSecond, llShareThird);
    }
    // Converts the held id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
