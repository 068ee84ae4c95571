/*
 * Wraps the dialog_confirm_quit_offerwall layout in a holder that exposes its LinearLayout root
 * and seventeen child views: four divider views, four checkbox images, four reason rows, two
 * solution rows and three text views. Callers inflate the layout through either inflate overload,
 * which passes its root to bind, or call bind on a view inflated elsewhere. bind resolves the
 * seventeen ids in a fixed order and builds the holder only when every lookup succeeds; the first
 * missing id aborts with a NullPointerException naming it. Each call returns a fresh holder with
 * no shared state.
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

public final class DialogConfirmQuitOfferwallBinding implements ViewBinding {
  /**
   * The layout root that bind casts to LinearLayout and getRoot returns.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * The four divider fields are typed plain View, so their lookups accept any widget class.
   */
  @NonNull
  public View dividerAboveOk;

  @NonNull
  public View dividerUnderReasonNotEasy;

  @NonNull
  public View dividerUnderReasonNotLike;

  @NonNull
  public View dividerUnderReasonStorage;

  /**
   * The four checkbox fields are ImageViews; a view of another class at any of these ids throws
   * ClassCastException in bind.
   */
  @NonNull
  public ImageView ivCheckboxNoReason;

  @NonNull
  public ImageView ivCheckboxNotEasy;

  @NonNull
  public ImageView ivCheckboxNotLike;

  @NonNull
  public ImageView ivCheckboxStorage;

  /**
   * The four reason rows are LinearLayouts found by id beneath the root.
   */
  @NonNull
  public LinearLayout llReasonNoReason;

  @NonNull
  public LinearLayout llReasonNotEasy;

  @NonNull
  public LinearLayout llReasonNotLike;

  @NonNull
  public LinearLayout llReasonStorage;

  /**
   * Two LinearLayout rows, one for each of the ids ll_solution_to_not_easy and
   * ll_solution_to_storage.
   */
  @NonNull
  public LinearLayout llSolutionToNotEasy;

  @NonNull
  public LinearLayout llSolutionToStorage;

  /**
   * The only TextViews here are tvOk, tvReasonNotEasy and tvReasonStorage.
   */
  @NonNull
  public TextView tvOk;

  @NonNull
  public TextView tvReasonNotEasy;

  @NonNull
  public TextView tvReasonStorage;

  /**
   * Takes eighteen views in field order; many parameters share a type, so a reordered argument
   * list could compile yet bind views to the wrong fields.
   */
  private DialogConfirmQuitOfferwallBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerAboveOk, @NonNull View dividerUnderReasonNotEasy,
      @NonNull View dividerUnderReasonNotLike, @NonNull View dividerUnderReasonStorage,
      @NonNull ImageView ivCheckboxNoReason, @NonNull ImageView ivCheckboxNotEasy,
      @NonNull ImageView ivCheckboxNotLike, @NonNull ImageView ivCheckboxStorage,
      @NonNull LinearLayout llReasonNoReason, @NonNull LinearLayout llReasonNotEasy,
      @NonNull LinearLayout llReasonNotLike, @NonNull LinearLayout llReasonStorage,
      @NonNull LinearLayout llSolutionToNotEasy, @NonNull LinearLayout llSolutionToStorage,
      @NonNull TextView tvOk, @NonNull TextView tvReasonNotEasy,
      @NonNull TextView tvReasonStorage) {
    this.rootView = rootView;
    this.dividerAboveOk = dividerAboveOk;
    this.dividerUnderReasonNotEasy = dividerUnderReasonNotEasy;
    this.dividerUnderReasonNotLike = dividerUnderReasonNotLike;
    this.dividerUnderReasonStorage = dividerUnderReasonStorage;
    this.ivCheckboxNoReason = ivCheckboxNoReason;
    this.ivCheckboxNotEasy = ivCheckboxNotEasy;
    this.ivCheckboxNotLike = ivCheckboxNotLike;
    this.ivCheckboxStorage = ivCheckboxStorage;
    this.llReasonNoReason = llReasonNoReason;
    this.llReasonNotEasy = llReasonNotEasy;
    this.llReasonNotLike = llReasonNotLike;
    this.llReasonStorage = llReasonStorage;
    this.llSolutionToNotEasy = llSolutionToNotEasy;
    this.llSolutionToStorage = llSolutionToStorage;
    this.tvOk = tvOk;
    this.tvReasonNotEasy = tvReasonNotEasy;
    this.tvReasonStorage = tvReasonStorage;
  }

  /**
   * Returns the exact view bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmQuitOfferwallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmQuitOfferwallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind to cast, not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_confirm_quit_offerwall, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmQuitOfferwallBinding bind(@NonNull View rootView) {
    // After a break, id names the first view not found.
    int id;
    // Lookups run in field order and search only below the root; the first null skips all the
    // rest.
    missingId: {
      id = R.id.divider_above_ok;
      View dividerAboveOk = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveOk == null) {
        break missingId;
      }

      id = R.id.divider_under_reason_not_easy;
      View dividerUnderReasonNotEasy = ViewBindings.findChildViewById(rootView, id);
      if (dividerUnderReasonNotEasy == null) {
        break missingId;
      }

      id = R.id.divider_under_reason_not_like;
      View dividerUnderReasonNotLike = ViewBindings.findChildViewById(rootView, id);
      if (dividerUnderReasonNotLike == null) {
        break missingId;
      }

      id = R.id.divider_under_reason_storage;
      View dividerUnderReasonStorage = ViewBindings.findChildViewById(rootView, id);
      if (dividerUnderReasonStorage == null) {
        break missingId;
      }

      // Lookups switch here from the View dividers to the ImageView checkboxes, whose assignments
      // carry checked casts.
      id = R.id.iv_checkbox_no_reason;
      ImageView ivCheckboxNoReason = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxNoReason == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_not_easy;
      ImageView ivCheckboxNotEasy = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxNotEasy == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_not_like;
      ImageView ivCheckboxNotLike = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxNotLike == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_storage;
      ImageView ivCheckboxStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxStorage == null) {
        break missingId;
      }

      // The four reason rows are checked before the two solution rows.
      id = R.id.ll_reason_no_reason;
      LinearLayout llReasonNoReason = ViewBindings.findChildViewById(rootView, id);
      if (llReasonNoReason == null) {
        break missingId;
      }

      id = R.id.ll_reason_not_easy;
      LinearLayout llReasonNotEasy = ViewBindings.findChildViewById(rootView, id);
      if (llReasonNotEasy == null) {
        break missingId;
      }

      id = R.id.ll_reason_not_like;
      LinearLayout llReasonNotLike = ViewBindings.findChildViewById(rootView, id);
      if (llReasonNotLike == null) {
        break missingId;
      }

      id = R.id.ll_reason_storage;
      LinearLayout llReasonStorage = ViewBindings.findChildViewById(rootView, id);
      if (llReasonStorage == null) {
        break missingId;
      }

      // Either solution row being absent fails the whole bind, the same as any other id.
      id = R.id.ll_solution_to_not_easy;
      LinearLayout llSolutionToNotEasy = ViewBindings.findChildViewById(rootView, id);
      if (llSolutionToNotEasy == null) {
        break missingId;
      }

      id = R.id.ll_solution_to_storage;
      LinearLayout llSolutionToStorage = ViewBindings.findChildViewById(rootView, id);
      if (llSolutionToStorage == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_reason_not_easy;
      TextView tvReasonNotEasy = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonNotEasy == null) {
        break missingId;
      }

      id = R.id.tv_reason_storage;
      TextView tvReasonStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonStorage == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new DialogConfirmQuitOfferwallBinding((LinearLayout) rootView, dividerAboveOk,
          dividerUnderReasonNotEasy, dividerUnderReasonNotLike, dividerUnderReasonStorage,
          ivCheckboxNoReason, ivCheckboxNotEasy, ivCheckboxNotLike, ivCheckboxStorage,
          llReasonNoReason, llReasonNotEasy, llReasonNotLike, llReasonStorage, llSolutionToNotEasy,
          llSolutionToStorage, tvOk, tvReasonNotEasy, tvReasonStorage);
    }
    // If ll_reason_not_like is missing, for example, the first ten lookups succeed, id holds
    // R.id.ll_reason_not_like, and the message ends in "pkg:id/ll_reason_not_like".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
