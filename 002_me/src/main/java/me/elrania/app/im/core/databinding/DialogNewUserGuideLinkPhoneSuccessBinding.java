/*
 * Binds the dialog_new_user_guide_link_phone_success layout by finding its four required TextViews
 * under a LinearLayout root and holding them in fields. The two inflate overloads feed the
 * inflated root to bind. bind either returns a fully populated binding or throws
 * NullPointerException carrying the resource name of the first view it could not find.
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

public final class DialogNewUserGuideLinkPhoneSuccessBinding implements ViewBinding {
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
   * Only bind calls this, and only after all four lookups succeeded, so no field is ever null.
   */
  private DialogNewUserGuideLinkPhoneSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvButtonLeft, @NonNull TextView tvButtonRight,
      @NonNull TextView tvCreditGuideDesc2, @NonNull TextView tvCreditTitle) {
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
  public static DialogNewUserGuideLinkPhoneSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attachment, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideLinkPhoneSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so a null parent with attachToParent true
    // fails at addView rather than here.
    View root = inflater.inflate(R.layout.dialog_new_user_guide_link_phone_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideLinkPhoneSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides which id the error reports. If both tv_button_left and
      // tv_credit_title are absent, only tv_button_left is named, because the first break ends the
      // search.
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

      return new DialogNewUserGuideLinkPhoneSuccessBinding((LinearLayout) rootView, tvButtonLeft,
          tvButtonRight, tvCreditGuideDesc2, tvCreditTitle);
    }
    // The resource name is built from the id of the lookup that broke out, for example one ending
    // in id/tv_credit_guide_desc2 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
