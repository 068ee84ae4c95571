/*
 * Wraps the inflated dialog_new_user_guide_get_credits layout and keeps direct references to four
 * required child views, so callers do not repeat id lookups. Both inflate overloads end in bind,
 * which finds each child by id in a fixed order. It then either builds the binding or throws,
 * naming the first id it could not find. The root must be a LinearLayout, because bind casts it
 * without a check.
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

public final class DialogNewUserGuideGetCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCredits;

  @NonNull
  public final TextView tvCreditTitle;

  @NonNull
  public final TextView tvCreditsNum;

  @NonNull
  public final TextView tvGetNow;

  /**
   * Private, so every instance comes from bind, which has already rejected any null view.
   */
  private DialogNewUserGuideGetCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCredits, @NonNull TextView tvCreditTitle,
      @NonNull TextView tvCreditsNum, @NonNull TextView tvGetNow) {
    this.rootView = rootView;
    this.llCredits = llCredits;
    this.tvCreditTitle = tvCreditTitle;
    this.tvCreditsNum = tvCreditsNum;
    this.tvGetNow = tvGetNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGuideGetCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideGetCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, and attaching is left to
    // the next step. If attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_new_user_guide_get_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideGetCreditsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_credits;
      LinearLayout llCredits = ViewBindings.findChildViewById(rootView, id);
      if (llCredits == null) {
        break missingId;
      }

      id = R.id.tv_credit_title;
      TextView tvCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditTitle == null) {
        break missingId;
      }

      id = R.id.tv_credits_num;
      TextView tvCreditsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditsNum == null) {
        break missingId;
      }

      id = R.id.tv_get_now;
      TextView tvGetNow = ViewBindings.findChildViewById(rootView, id);
      if (tvGetNow == null) {
        break missingId;
      }

      return new DialogNewUserGuideGetCreditsBinding((LinearLayout) rootView, llCredits,
          tvCreditTitle, tvCreditsNum, tvGetNow);
    }
    // Reached only through a break, so id holds the first failed lookup. For example, a layout
    // without tv_get_now yields a message ending in id/tv_get_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
