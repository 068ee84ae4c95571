/*
 * Gives typed access to the twelve children of the item_fragment_wallet_active_more_task layout
 * under a LinearLayout root. These are an ImageView, TextViews for the reward number, status,
 * title and four steps, and four plain step views. inflate builds the tree and passes it to bind.
 * bind looks up each child in declaration order and throws NullPointerException naming the first
 * one it cannot find.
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

public final class ItemFragmentWalletActiveMoreTaskBinding implements ViewBinding {

  /**
   * Root container, returned by getRoot for callers that place this row into a list or parent.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView imv;

  @NonNull
  public TextView tvRewardNum;

  @NonNull
  public TextView tvRewardStatus;

  @NonNull
  public TextView tvRewardStep1;

  @NonNull
  public TextView tvRewardStep2;

  @NonNull
  public TextView tvRewardStep3;

  @NonNull
  public TextView tvRewardStep4;

  @NonNull
  public TextView tvTitle;

  /**
   * The four step views are typed as plain View, so any view class with these ids passes the
   * lookup.
   */
  @NonNull
  public View vRewardStep1;

  @NonNull
  public View vRewardStep2;

  @NonNull
  public View vRewardStep3;

  @NonNull
  public View vRewardStep4;

  private ItemFragmentWalletActiveMoreTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imv, @NonNull TextView tvRewardNum, @NonNull TextView tvRewardStatus,
      @NonNull TextView tvRewardStep1, @NonNull TextView tvRewardStep2,
      @NonNull TextView tvRewardStep3, @NonNull TextView tvRewardStep4, @NonNull TextView tvTitle,
      @NonNull View vRewardStep1, @NonNull View vRewardStep2, @NonNull View vRewardStep3,
      @NonNull View vRewardStep4) {
    this.rootView = rootView;
    this.imv = imv;
    this.tvRewardNum = tvRewardNum;
    this.tvRewardStatus = tvRewardStatus;
    this.tvRewardStep1 = tvRewardStep1;
    this.tvRewardStep2 = tvRewardStep2;
    this.tvRewardStep3 = tvRewardStep3;
    this.tvRewardStep4 = tvRewardStep4;
    this.tvTitle = tvTitle;
    this.vRewardStep1 = vRewardStep1;
    this.vRewardStep2 = vRewardStep2;
    this.vRewardStep3 = vRewardStep3;
    this.vRewardStep4 = vRewardStep4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentWalletActiveMoreTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentWalletActiveMoreTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; attachment happens only through addView,
    // which throws NullPointerException when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.item_fragment_wallet_active_more_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentWalletActiveMoreTaskBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so with several views missing the message names the earliest.
    // For example, if tv_reward_step2 and v_reward_step1 are both absent, tv_reward_step2 is
    // reported.
    missingId: {
      id = R.id.imv;
      ImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.tv_reward_num;
      TextView tvRewardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.tv_reward_status;
      TextView tvRewardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardStatus == null) {
        break missingId;
      }

      id = R.id.tv_reward_step1;
      TextView tvRewardStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardStep1 == null) {
        break missingId;
      }

      id = R.id.tv_reward_step2;
      TextView tvRewardStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardStep2 == null) {
        break missingId;
      }

      id = R.id.tv_reward_step3;
      TextView tvRewardStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardStep3 == null) {
        break missingId;
      }

      id = R.id.tv_reward_step4;
      TextView tvRewardStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardStep4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_reward_step1;
      View vRewardStep1 = ViewBindings.findChildViewById(rootView, id);
      if (vRewardStep1 == null) {
        break missingId;
      }

      id = R.id.v_reward_step2;
      View vRewardStep2 = ViewBindings.findChildViewById(rootView, id);
      if (vRewardStep2 == null) {
        break missingId;
      }

      id = R.id.v_reward_step3;
      View vRewardStep3 = ViewBindings.findChildViewById(rootView, id);
      if (vRewardStep3 == null) {
        break missingId;
      }

      id = R.id.v_reward_step4;
      View vRewardStep4 = ViewBindings.findChildViewById(rootView, id);
      if (vRewardStep4 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // after all lookups have passed.
      return new ItemFragmentWalletActiveMoreTaskBinding((LinearLayout) rootView, imv, tvRewardNum,
          tvRewardStatus, tvRewardStep1, tvRewardStep2, tvRewardStep3, tvRewardStep4, tvTitle,
          vRewardStep1, vRewardStep2, vRewardStep3, vRewardStep4);
    }
    // Converts the id left by the break into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
