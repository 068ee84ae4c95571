/*
 * Binds dialog_iap, a FrameLayout root with a cl_get_free_credit ConstraintLayout and a project
 * CustomBonusTextView. It also holds close and credits ImageViews and six TextViews for the title,
 * description, bonus, purchase, purchase bonus and get-free-credit text. bind resolves all ten ids
 * in the order they are written and returns a binding only when each one is present. Both inflate
 * overloads end in bind, and getRoot returns the FrameLayout.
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
import me.elrania.app.im.mvp.libs.widget.CustomBonusTextView;

public final class DialogIapBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * A ConstraintLayout container; the binding holds the container and its tv_get_free_credit text
   * as separate fields.
   */
  @NonNull
  public ConstraintLayout clGetFreeCredit;

  /**
   * Typed as the project's CustomBonusTextView. The layout must declare that class under
   * custom_tv_bonus, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public CustomBonusTextView customTvBonus;

  @NonNull
  public ImageView imvClose;

  @NonNull
  public ImageView imvCredits;

  /**
   * tvBonus and customTvBonus are different views with different ids (tv_bonus and
   * custom_tv_bonus), and both are required.
   */
  @NonNull
  public TextView tvBonus;

  @NonNull
  public TextView tvDes;

  @NonNull
  public TextView tvGetFreeCredit;

  @NonNull
  public TextView tvPurchase;

  @NonNull
  public TextView tvPurchaseBonus;

  @NonNull
  public TextView tvTitle;

  private DialogIapBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clGetFreeCredit,
      @NonNull CustomBonusTextView customTvBonus, @NonNull ImageView imvClose,
      @NonNull ImageView imvCredits, @NonNull TextView tvBonus, @NonNull TextView tvDes,
      @NonNull TextView tvGetFreeCredit, @NonNull TextView tvPurchase,
      @NonNull TextView tvPurchaseBonus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clGetFreeCredit = clGetFreeCredit;
    this.customTvBonus = customTvBonus;
    this.imvClose = imvClose;
    this.imvCredits = imvCredits;
    this.tvBonus = tvBonus;
    this.tvDes = tvDes;
    this.tvGetFreeCredit = tvGetFreeCredit;
    this.tvPurchase = tvPurchase;
    this.tvPurchaseBonus = tvPurchaseBonus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is always the FrameLayout that bind expects.
    View root = inflater.inflate(R.layout.dialog_iap, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run from cl_get_free_credit down to tv_title; the first one not found is reported,
      // and the rest are skipped.
      id = R.id.cl_get_free_credit;
      ConstraintLayout clGetFreeCredit = ViewBindings.findChildViewById(rootView, id);
      if (clGetFreeCredit == null) {
        break missingId;
      }

      id = R.id.custom_tv_bonus;
      CustomBonusTextView customTvBonus = ViewBindings.findChildViewById(rootView, id);
      if (customTvBonus == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.imv_credits;
      ImageView imvCredits = ViewBindings.findChildViewById(rootView, id);
      if (imvCredits == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_get_free_credit;
      TextView tvGetFreeCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvGetFreeCredit == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_purchase_bonus;
      TextView tvPurchaseBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseBonus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new DialogIapBinding((FrameLayout) rootView, clGetFreeCredit, customTvBonus, imvClose,
          imvCredits, tvBonus, tvDes, tvGetFreeCredit, tvPurchase, tvPurchaseBonus, tvTitle);
    }
    // Resolves the numeric id of the missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
