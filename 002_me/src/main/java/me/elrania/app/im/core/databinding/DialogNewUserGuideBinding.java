/*
 * Binds the dialog_new_user_guide layout to its LinearLayout root and four TextViews held in final
 * fields. inflate creates the tree and passes it to bind. bind checks tv_button_left,
 * tv_button_right, tv_credit_guide_desc2 and tv_credit_title in order and throws naming the first
 * absent one; otherwise it builds the binding through the private constructor.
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

public final class DialogNewUserGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvButtonLeft;

  @NonNull
  public final TextView tvButtonRight;

  @NonNull
  public final TextView tvCreditGuideDesc2;

  @NonNull
  public final TextView tvCreditTitle;

  /**
   * Only bind calls this, with all four views already confirmed, and the final fields keep those
   * references fixed afterwards.
   */
  private DialogNewUserGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvButtonLeft,
      @NonNull TextView tvButtonRight, @NonNull TextView tvCreditGuideDesc2,
      @NonNull TextView tvCreditTitle) {
    this.rootView = rootView;
    this.tvButtonLeft = tvButtonLeft;
    this.tvButtonRight = tvButtonRight;
    this.tvCreditGuideDesc2 = tvCreditGuideDesc2;
    this.tvCreditTitle = tvCreditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_new_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so a break leaves the failing one; a missing tv_button_right,
    // for example, stops the search before the description and title ids.
    missingId: {
      id = R.id.tv_button_left;
      TextView tvButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonLeft == null) {
        break missingId;
      }

      id = R.id.tv_button_right;
      TextView tvButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonRight == null) {
        break missingId;
      }

      id = R.id.tv_credit_guide_desc2;
      TextView tvCreditGuideDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditGuideDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_credit_title;
      TextView tvCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the lookups, so a different root type throws
      // ClassCastException here rather than earlier.
      return new DialogNewUserGuideBinding((LinearLayout) rootView, tvButtonLeft, tvButtonRight,
          tvCreditGuideDesc2, tvCreditTitle);
    }
    // Reports the missing view by resource name; bind returns nothing in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
