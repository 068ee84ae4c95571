/*
 * Binds the invite_step_dialog layout. Under a LinearLayout root it holds a title, a close
 * ImageView, a RelativeLayout with a close id, three step LinearLayouts, and a credit and a detail
 * TextView for each step. inflate creates the view tree detached, adds it to the parent when
 * asked, and calls bind. bind looks up all twelve ids in a fixed order and throws a
 * NullPointerException naming the first one missing, so an instance carries all twelve references
 * non-null.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class InviteStepDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivClose;

  /**
   * Step containers and their text views are separate fields. bind checks only that each id exists
   * somewhere below the root, not that tvFirstStepCredit sits inside llFirstStep.
   */
  @NonNull
  public LinearLayout llFirstStep;

  @NonNull
  public LinearLayout llSecondStep;

  @NonNull
  public LinearLayout llThirdStep;

  /**
   * rl_close is a RelativeLayout found separately from iv_close, and both ids must exist.
   */
  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvFirstStepCredit;

  @NonNull
  public TextView tvFirstStepDetail;

  @NonNull
  public TextView tvSecondStepCredit;

  @NonNull
  public TextView tvSecondStepDetail;

  @NonNull
  public TextView tvThirdStepCredit;

  @NonNull
  public TextView tvThirdStepDetail;

  @NonNull
  public TextView tvTitle;

  /**
   * The arguments come in the order bind looks the views up, from ivClose to tvTitle. Swapping two
   * TextView arguments would still compile but would bind the wrong views.
   */
  private InviteStepDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llFirstStep, @NonNull LinearLayout llSecondStep,
      @NonNull LinearLayout llThirdStep, @NonNull RelativeLayout rlClose,
      @NonNull TextView tvFirstStepCredit, @NonNull TextView tvFirstStepDetail,
      @NonNull TextView tvSecondStepCredit, @NonNull TextView tvSecondStepDetail,
      @NonNull TextView tvThirdStepCredit, @NonNull TextView tvThirdStepDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llFirstStep = llFirstStep;
    this.llSecondStep = llSecondStep;
    this.llThirdStep = llThirdStep;
    this.rlClose = rlClose;
    this.tvFirstStepCredit = tvFirstStepCredit;
    this.tvFirstStepDetail = tvFirstStepDetail;
    this.tvSecondStepCredit = tvSecondStepCredit;
    this.tvSecondStepDetail = tvSecondStepDetail;
    this.tvThirdStepCredit = tvThirdStepCredit;
    this.tvThirdStepDetail = tvThirdStepDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteStepDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the same result as the three-argument form called with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteStepDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.invite_step_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteStepDialogBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups; each stores its id in id first, so the throw after the block can name the
    // one that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_first_step;
      LinearLayout llFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (llFirstStep == null) {
        break missingId;
      }

      id = R.id.ll_second_step;
      LinearLayout llSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (llSecondStep == null) {
        break missingId;
      }

      id = R.id.ll_third_step;
      LinearLayout llThirdStep = ViewBindings.findChildViewById(rootView, id);
      if (llThirdStep == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      // The six text views come after the containers, so a layout missing both rl_close and
      // tv_title is reported as missing rl_close.
      id = R.id.tv_first_step_credit;
      TextView tvFirstStepCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstStepCredit == null) {
        break missingId;
      }

      id = R.id.tv_first_step_detail;
      TextView tvFirstStepDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstStepDetail == null) {
        break missingId;
      }

      id = R.id.tv_second_step_credit;
      TextView tvSecondStepCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStepCredit == null) {
        break missingId;
      }

      id = R.id.tv_second_step_detail;
      TextView tvSecondStepDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStepDetail == null) {
        break missingId;
      }

      id = R.id.tv_third_step_credit;
      TextView tvThirdStepCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdStepCredit == null) {
        break missingId;
      }

      id = R.id.tv_third_step_detail;
      TextView tvThirdStepDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdStepDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to LinearLayout to match getRoot's return type.
      return new InviteStepDialogBinding((LinearLayout) rootView, ivClose, llFirstStep,
          llSecondStep, llThirdStep, rlClose, tvFirstStepCredit, tvFirstStepDetail,
          tvSecondStepCredit, tvSecondStepDetail, tvThirdStepCredit, tvThirdStepDetail, tvTitle);
    }
    // getResourceName converts the integer id into its resource name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
