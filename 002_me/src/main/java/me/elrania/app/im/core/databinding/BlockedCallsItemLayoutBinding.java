/*
 * Gives typed access to the views of the blocked_calls_item_layout layout, a LinearLayout root
 * with four TextViews and two plain Views beneath it. Both inflate overloads end in bind, and bind
 * is the only place the private constructor is called. So every instance exists only after all six
 * child lookups have succeeded. A missing child becomes a NullPointerException that names the
 * first absent id in lookup order.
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

public final class BlockedCallsItemLayoutBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. It is typed as LinearLayout because
   * bind casts the view it is given to that class.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView blockedCallsItemCall;

  /**
   * Typed as View, so bind accepts any widget class under blocked_calls_item_divide; the same
   * holds for the mid divider below.
   */
  @NonNull
  public View blockedCallsItemDivide;

  @NonNull
  public View blockedCallsItemMidDivide;

  @NonNull
  public TextView blockedCallsItemNote;

  @NonNull
  public TextView blockedCallsItemTime;

  @NonNull
  public TextView blockedCallsItemTitle;

  private BlockedCallsItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockedCallsItemCall, @NonNull View blockedCallsItemDivide,
      @NonNull View blockedCallsItemMidDivide, @NonNull TextView blockedCallsItemNote,
      @NonNull TextView blockedCallsItemTime, @NonNull TextView blockedCallsItemTitle) {
    this.rootView = rootView;
    this.blockedCallsItemCall = blockedCallsItemCall;
    this.blockedCallsItemDivide = blockedCallsItemDivide;
    this.blockedCallsItemMidDivide = blockedCallsItemMidDivide;
    this.blockedCallsItemNote = blockedCallsItemNote;
    this.blockedCallsItemTime = blockedCallsItemTime;
    this.blockedCallsItemTitle = blockedCallsItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * own layout_* attributes are dropped; use the three-argument form when they matter.
   */
  @NonNull
  public static BlockedCallsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedCallsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.blocked_calls_item_layout, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedCallsItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the id that
    // failed. For example, a missing blocked_calls_item_note leaves id at
    // R.id.blocked_calls_item_note after three successful lookups.
    missingId: {
      id = R.id.blocked_calls_item_call;
      TextView blockedCallsItemCall = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsItemCall == null) {
        break missingId;
      }

      id = R.id.blocked_calls_item_divide;
      View blockedCallsItemDivide = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsItemDivide == null) {
        break missingId;
      }

      id = R.id.blocked_calls_item_mid_divide;
      View blockedCallsItemMidDivide = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsItemMidDivide == null) {
        break missingId;
      }

      id = R.id.blocked_calls_item_note;
      TextView blockedCallsItemNote = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsItemNote == null) {
        break missingId;
      }

      id = R.id.blocked_calls_item_time;
      TextView blockedCallsItemTime = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsItemTime == null) {
        break missingId;
      }

      id = R.id.blocked_calls_item_title;
      TextView blockedCallsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsItemTitle == null) {
        break missingId;
      }

      return new BlockedCallsItemLayoutBinding((LinearLayout) rootView, blockedCallsItemCall,
          blockedCallsItemDivide, blockedCallsItemMidDivide, blockedCallsItemNote,
          blockedCallsItemTime, blockedCallsItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
