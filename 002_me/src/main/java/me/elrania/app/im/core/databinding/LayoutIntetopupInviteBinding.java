/*
 * Binds layout_intetopup_invite, a LinearLayout root holding two LinearLayouts and a TextView.
 * inflate creates the tree, adds it to the parent when asked and calls bind, which looks up the
 * three ids under the root in turn and builds the binding only if all are found.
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

public final class LayoutIntetopupInviteBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * inteTopupInviteLayout and layoutInviteItemLayout are both LinearLayouts found directly by id;
   * bind does not check how they are nested.
   */
  @NonNull
  public LinearLayout inteTopupInviteLayout;

  @NonNull
  public TextView inteTopupInviteReward;

  @NonNull
  public LinearLayout layoutInviteItemLayout;

  private LayoutIntetopupInviteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inteTopupInviteLayout, @NonNull TextView inteTopupInviteReward,
      @NonNull LinearLayout layoutInviteItemLayout) {
    this.rootView = rootView;
    this.inteTopupInviteLayout = inteTopupInviteLayout;
    this.inteTopupInviteReward = inteTopupInviteReward;
    this.layoutInviteItemLayout = layoutInviteItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params; addView below attaches, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If more than one id is absent, the break at the first skips the others, so the message
      // names only the earliest in this order.
      id = R.id.inte_topup_invite_layout;
      LinearLayout inteTopupInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupInviteLayout == null) {
        break missingId;
      }

      id = R.id.inte_topup_invite_reward;
      TextView inteTopupInviteReward = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupInviteReward == null) {
        break missingId;
      }

      id = R.id.layout_invite_item_layout;
      LinearLayout layoutInviteItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteItemLayout == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails here with ClassCastException.
      return new LayoutIntetopupInviteBinding((LinearLayout) rootView, inteTopupInviteLayout,
          inteTopupInviteReward, layoutInviteItemLayout);
    }
    // Message uses the resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
