/*
 * Binds dialog_get_invitation_reward, whose root is a PercentLinearLayout. The root holds a close
 * ImageView, a nested ll_container PercentLinearLayout and four TextViews. bind requires all six
 * ids to be found under the root before the constructor stores them, and the inflate overloads
 * always route through bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.android.percent.support.PercentLinearLayout;

import me.elrania.app.im.core.R;

public final class DialogGetInvitationRewardBinding implements ViewBinding {
  /**
   * The layout's top element must be a PercentLinearLayout, or the cast in bind fails.
   */
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView ivCloseDialog;

  /**
   * Found by searching beneath the root, so this is a nested PercentLinearLayout and not getRoot()
   * itself.
   */
  @NonNull
  public PercentLinearLayout llContainer;

  @NonNull
  public TextView tvAlreadyOpen;

  /**
   * tvOk is a TextView, not a Button; any tap behaviour is wired by the caller.
   */
  @NonNull
  public TextView tvOk;

  @NonNull
  public TextView tvTipsTxt;

  @NonNull
  public TextView tvTitle;

  private DialogGetInvitationRewardBinding(@NonNull PercentLinearLayout rootView,
      @NonNull ImageView ivCloseDialog, @NonNull PercentLinearLayout llContainer,
      @NonNull TextView tvAlreadyOpen, @NonNull TextView tvOk, @NonNull TextView tvTipsTxt,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCloseDialog = ivCloseDialog;
    this.llContainer = llContainer;
    this.tvAlreadyOpen = tvAlreadyOpen;
    this.tvOk = tvOk;
    this.tvTipsTxt = tvTipsTxt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PercentLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetInvitationRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetInvitationRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as this layout's own view, so bind searches and casts the
    // right object.
    View root = inflater.inflate(R.layout.dialog_get_invitation_reward, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetInvitationRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first missing id in this order is the one reported.
      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ll_container;
      PercentLinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_already_open;
      TextView tvAlreadyOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyOpen == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_tips_txt;
      TextView tvTipsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTxt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a PercentLinearLayout.
      return new DialogGetInvitationRewardBinding((PercentLinearLayout) rootView, ivCloseDialog,
          llContainer, tvAlreadyOpen, tvOk, tvTipsTxt, tvTitle);
    }
    // The missing id is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
