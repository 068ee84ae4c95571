/*
 * Binds the six children of the item_fragment_wallet_active_new_task layout under a LinearLayout
 * root: an ImageView, a nested LinearLayout, three task TextViews and a divider view. The inflate
 * overloads create the tree and call bind. bind returns the binding only when every child is found
 * and otherwise throws NullPointerException with the first missing id's name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemFragmentWalletActiveNewTaskBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView imv;

  @NonNull
  public LinearLayout ll;

  @NonNull
  public TextView tvTaskReward;

  @NonNull
  public TextView tvTaskRewardStatus;

  @NonNull
  public TextView tvTaskTitle;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public View viewDivider;

  private ItemFragmentWalletActiveNewTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imv, @NonNull LinearLayout ll, @NonNull TextView tvTaskReward,
      @NonNull TextView tvTaskRewardStatus, @NonNull TextView tvTaskTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imv = imv;
    this.ll = ll;
    this.tvTaskReward = tvTaskReward;
    this.tvTaskRewardStatus = tvTaskRewardStatus;
    this.tvTaskTitle = tvTaskTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentWalletActiveNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentWalletActiveNewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false borrows its layout params only; addView below
    // attaches on request and throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.item_fragment_wallet_active_new_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentWalletActiveNewTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break names the first missing view in this
    // order, starting with imv.
    missingId: {
      id = R.id.imv;
      ImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_task_reward;
      TextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskReward == null) {
        break missingId;
      }

      id = R.id.tv_task_reward_status;
      TextView tvTaskRewardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskRewardStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ItemFragmentWalletActiveNewTaskBinding((LinearLayout) rootView, imv, ll,
          tvTaskReward, tvTaskRewardStatus, tvTaskTitle, viewDivider);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
