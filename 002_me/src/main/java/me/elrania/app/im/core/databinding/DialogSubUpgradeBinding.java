/*
 * Binds the dialog_sub_upgrade layout, a ConstraintLayout root, to final fields for a close
 * FrameLayout, a background image, a product container LinearLayout and two texts. inflate
 * inflates the layout and delegates to bind. bind finds five children below the root and builds
 * the binding only once all of them are present; the first missing one is reported by resource
 * name in a NullPointerException.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogSubUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llProductContainer;

  @NonNull
  public final TextView tvLockYourNumber;

  @NonNull
  public final TextView tvTip;

  /**
   * Stores references only; it is private so that every instance has passed the checks in bind.
   */
  private DialogSubUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flClose,
      @NonNull ImageView ivBg, @NonNull LinearLayout llProductContainer,
      @NonNull TextView tvLockYourNumber, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.ivBg = ivBg;
    this.llProductContainer = llProductContainer;
    this.tvLockYourNumber = tvLockYourNumber;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root, because no parent is given, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static DialogSubUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned View is the layout root; addView does the
    // attaching when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sub_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a ViewGroup has no children to search, so fl_close is then reported as
   * missing.
   */
  @NonNull
  public static DialogSubUpgradeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up ID so a missing view can be reported by name.
    int id;
    // Each failing lookup breaks out with id still set; with iv_bg missing, fl_close has been
    // found but ll_product_container and the lookups after it are skipped.
    missingId: {
      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_product_container;
      LinearLayout llProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProductContainer == null) {
        break missingId;
      }

      id = R.id.tv_lock_your_number;
      TextView tvLockYourNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLockYourNumber == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new DialogSubUpgradeBinding((ConstraintLayout) rootView, flClose, ivBg,
          llProductContainer, tvLockYourNumber, tvTip);
    }
    // Produces a message from the numeric ID, for example one ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
