/*
 * Binds layout_intetopup_select_pay_cashu_info, a LinearLayout root with one required Button,
 * produced by bind directly or after inflate has created and optionally attached the tree.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutIntetopupSelectPayCashuInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The only child bound here is a Button; a view of another class under pay_cashu_info_edit fails
   * with ClassCastException at the assignment in bind.
   */
  @NonNull
  public Button payCashuInfoEdit;

  private LayoutIntetopupSelectPayCashuInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button payCashuInfoEdit) {
    this.rootView = rootView;
    this.payCashuInfoEdit = payCashuInfoEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupSelectPayCashuInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupSelectPayCashuInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params during inflation; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_select_pay_cashu_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupSelectPayCashuInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Single lookup, so a failure always reports pay_cashu_info_edit.
      id = R.id.pay_cashu_info_edit;
      Button payCashuInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (payCashuInfoEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout.
      return new LayoutIntetopupSelectPayCashuInfoBinding((LinearLayout) rootView,
          payCashuInfoEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
