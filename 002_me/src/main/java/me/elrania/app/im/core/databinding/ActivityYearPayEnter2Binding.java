/*
 * Gives typed access to the nine children of activity_year_pay_enter2 under a LinearLayout root:
 * three Buttons, a LinearLayout, a RelativeLayout and four TextViews. inflate creates the tree and
 * calls bind, which resolves the ids alphabetically. bind either returns the filled binding or
 * throws a NullPointerException naming the first id missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityYearPayEnter2Binding implements ViewBinding {
  /**
   * The root bind received, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnContinue;

  @NonNull
  public Button btnExtendNow;

  @NonNull
  public Button btnRight;

  /**
   * A LinearLayout below the root, never the root itself, since lookups skip rootView.
   */
  @NonNull
  public LinearLayout llRight;

  @NonNull
  public RelativeLayout rlPayYearlyContainer;

  @NonNull
  public TextView tvNote;

  @NonNull
  public TextView tvSavePresent;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TextView tvYearlyTip;

  /**
   * Ten arguments, root first, stored without checks; bind has already verified them.
   */
  private ActivityYearPayEnter2Binding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull Button btnExtendNow, @NonNull Button btnRight, @NonNull LinearLayout llRight,
      @NonNull RelativeLayout rlPayYearlyContainer, @NonNull TextView tvNote,
      @NonNull TextView tvSavePresent, @NonNull TextView tvTitle, @NonNull TextView tvYearlyTip) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnExtendNow = btnExtendNow;
    this.btnRight = btnRight;
    this.llRight = llRight;
    this.rlPayYearlyContainer = rlPayYearlyContainer;
    this.tvNote = tvNote;
    this.tvSavePresent = tvSavePresent;
    this.tvTitle = tvTitle;
    this.tvYearlyTip = tvYearlyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearPayEnter2Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearPayEnter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; addView below attaches when attachToParent is true and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_year_pay_enter2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearPayEnter2Binding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out with id naming it.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_extend_now;
      Button btnExtendNow = ViewBindings.findChildViewById(rootView, id);
      if (btnExtendNow == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rl_pay_yearly_container;
      RelativeLayout rlPayYearlyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPayYearlyContainer == null) {
        break missingId;
      }

      // tv_note and tv_title are also looked up by other bindings; each resolves within this
      // rootView only.
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_save_present;
      TextView tvSavePresent = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePresent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yearly_tip;
      TextView tvYearlyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups pass; another root class
      // throws ClassCastException here.
      return new ActivityYearPayEnter2Binding((LinearLayout) rootView, btnContinue, btnExtendNow,
          btnRight, llRight, rlPayYearlyContainer, tvNote, tvSavePresent, tvTitle, tvYearlyTip);
    }
    // Example: if tv_save_present is missing, the five lookups before it succeed, id holds
    // R.id.tv_save_present, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
