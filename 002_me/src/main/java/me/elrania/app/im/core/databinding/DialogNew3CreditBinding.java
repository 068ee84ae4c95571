/*
 * Binds the dialog_new3_credit layout. inflate produces the tree, and bind finds iv_credit,
 * tv_congratulations and tv_credit under the LinearLayout root. It then either builds the binding
 * through the private constructor or throws, naming the first absent id.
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

public final class DialogNew3CreditBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivCredit;

  @NonNull
  public TextView tvCongratulations;

  @NonNull
  public TextView tvCredit;

  /**
   * Only bind calls this, after each of the three views was found, so the fields need no null
   * checks of their own.
   */
  private DialogNew3CreditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCredit,
      @NonNull TextView tvCongratulations, @NonNull TextView tvCredit) {
    this.rootView = rootView;
    this.ivCredit = ivCredit;
    this.tvCongratulations = tvCongratulations;
    this.tvCredit = tvCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNew3CreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNew3CreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_new3_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNew3CreditBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that, on a break, it is the missing id; the lookups search
    // the descendants of rootView, not rootView itself.
    missingId: {
      id = R.id.iv_credit;
      ImageView ivCredit = ViewBindings.findChildViewById(rootView, id);
      if (ivCredit == null) {
        break missingId;
      }

      id = R.id.tv_congratulations;
      TextView tvCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulations == null) {
        break missingId;
      }

      id = R.id.tv_credit;
      TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookups, so a root of another type throws
      // ClassCastException only once all three ids were found.
      return new DialogNew3CreditBinding((LinearLayout) rootView, ivCredit, tvCongratulations,
          tvCredit);
    }
    // Throws with the resource name of the missing id, for example the name of tv_credit if only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
