/*
 * Binds the dialog_pay_year_success layout, a RelativeLayout root with three required children: a
 * plain View, a RelativeLayout and a TextView. Both inflate overloads hand the root to bind, which
 * returns a binding only when all three lookups succeed. Otherwise bind throws
 * NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogPayYearSuccessBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class under R.id.divider passes bind.
   */
  @NonNull
  public View divider;

  /**
   * A child found by rl_ok, separate from the RelativeLayout root in rootView.
   */
  @NonNull
  public RelativeLayout rlOk;

  @NonNull
  public TextView tvContent;

  private DialogPayYearSuccessBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RelativeLayout rlOk, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.divider = divider;
    this.rlOk = rlOk;
    this.tvContent = tvContent;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayYearSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayYearSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attachment follows by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_pay_year_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayYearSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rl_ok;
      RelativeLayout rlOk = ViewBindings.findChildViewById(rootView, id);
      if (rlOk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, and any other class throws ClassCastException
      // here.
      return new DialogPayYearSuccessBinding((RelativeLayout) rootView, divider, rlOk, tvContent);
    }
    // For example, a layout without rl_ok yields a message ending in id/rl_ok, and tv_content is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
