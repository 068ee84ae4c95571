/*
 * Binds dialog_earn_free_credits, a ConstraintLayout root with a Button, two ImageViews (one of
 * them the close image), and title and content TextViews. The inflate overloads feed the inflated
 * root to bind, which requires all five ids under the root before it calls the private
 * constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogEarnFreeCreditsBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Held as a Button. If the layout puts a different widget type under btn_earn_free_credits, the
   * typed assignment in bind throws ClassCastException rather than returning null.
   */
  @NonNull
  public Button btnEarnFreeCredits;

  @NonNull
  public ImageView ivEarnFreeCredits;

  /**
   * The close image is a separate view from ivEarnFreeCredits; both ids must exist for bind to
   * succeed.
   */
  @NonNull
  public ImageView ivEarnFreeCreditsClose;

  @NonNull
  public TextView tvEarnFreeCreditsContent;

  @NonNull
  public TextView tvEarnFreeCreditsTitle;

  private DialogEarnFreeCreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEarnFreeCredits, @NonNull ImageView ivEarnFreeCredits,
      @NonNull ImageView ivEarnFreeCreditsClose, @NonNull TextView tvEarnFreeCreditsContent,
      @NonNull TextView tvEarnFreeCreditsTitle) {
    this.rootView = rootView;
    this.btnEarnFreeCredits = btnEarnFreeCredits;
    this.ivEarnFreeCredits = ivEarnFreeCredits;
    this.ivEarnFreeCreditsClose = ivEarnFreeCreditsClose;
    this.tvEarnFreeCreditsContent = tvEarnFreeCreditsContent;
    this.tvEarnFreeCreditsTitle = tvEarnFreeCreditsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarnFreeCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarnFreeCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent; the explicit addView below does that, so bind always
    // receives the layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_earn_free_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarnFreeCreditsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in field order, so with btn_earn_free_credits present but
      // iv_earn_free_credits missing, the exception names iv_earn_free_credits.
      id = R.id.btn_earn_free_credits;
      Button btnEarnFreeCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnEarnFreeCredits == null) {
        break missingId;
      }

      id = R.id.iv_earn_free_credits;
      ImageView ivEarnFreeCredits = ViewBindings.findChildViewById(rootView, id);
      if (ivEarnFreeCredits == null) {
        break missingId;
      }

      id = R.id.iv_earn_free_credits_close;
      ImageView ivEarnFreeCreditsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEarnFreeCreditsClose == null) {
        break missingId;
      }

      id = R.id.tv_earn_free_credits_content;
      TextView tvEarnFreeCreditsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnFreeCreditsContent == null) {
        break missingId;
      }

      id = R.id.tv_earn_free_credits_title;
      TextView tvEarnFreeCreditsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnFreeCreditsTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails with ClassCastException.
      return new DialogEarnFreeCreditsBinding((ConstraintLayout) rootView, btnEarnFreeCredits,
          ivEarnFreeCredits, ivEarnFreeCreditsClose, tvEarnFreeCreditsContent,
          tvEarnFreeCreditsTitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
