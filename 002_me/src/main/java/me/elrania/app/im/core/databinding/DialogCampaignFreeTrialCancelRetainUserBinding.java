/*
 * Wraps the dialog_campaign_free_trial_cancel_retain_user layout in a holder with a
 * ConstraintLayout root and six typed child views. Both inflate overloads produce the root view
 * and pass it to bind, and bind may also be called directly on a view inflated elsewhere. bind
 * checks the six ids in a fixed order and either builds the holder with all of them or throws
 * naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogCampaignFreeTrialCancelRetainUserBinding implements ViewBinding {
  /**
   * Set once from the view given to bind; the final fields mean a holder's references never change
   * after construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelClick;

  /**
   * A FrameLayout rather than a text view; a view of another class at continue_click makes bind's
   * assignment throw ClassCastException.
   */
  @NonNull
  public final FrameLayout continueClick;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Only bind calls this, after each lookup has returned a non-null view.
   */
  private DialogCampaignFreeTrialCancelRetainUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelClick, @NonNull FrameLayout continueClick, @NonNull ImageView ivBg,
      @NonNull TextView tvContinue, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.cancelClick = cancelClick;
    this.continueClick = continueClick;
    this.ivBg = ivBg;
    this.tvContinue = tvContinue;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCampaignFreeTrialCancelRetainUserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCampaignFreeTrialCancelRetainUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind casts;
    // attaching, if asked, happens next via addView.
    View root = inflater.inflate(R.layout.dialog_campaign_free_trial_cancel_retain_user, parent, false);
    // Callers passing attachToParent true must also pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCampaignFreeTrialCancelRetainUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A null lookup breaks straight to the error path, so views after the missing one are never
    // looked up.
    missingId: {
      id = R.id.cancel_click;
      TextView cancelClick = ViewBindings.findChildViewById(rootView, id);
      if (cancelClick == null) {
        break missingId;
      }

      id = R.id.continue_click;
      FrameLayout continueClick = ViewBindings.findChildViewById(rootView, id);
      if (continueClick == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Runs only after all six views were found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogCampaignFreeTrialCancelRetainUserBinding((ConstraintLayout) rootView,
          cancelClick, continueClick, ivBg, tvContinue, tvTip1, tvTip2);
    }
    // With tv_tip2 missing, for example, id holds R.id.tv_tip2 and the exception text ends in
    // "pkg:id/tv_tip2", pkg being the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
