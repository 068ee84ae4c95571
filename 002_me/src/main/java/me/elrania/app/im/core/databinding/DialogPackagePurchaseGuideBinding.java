/*
 * Binds the dialog_package_purchase_guide layout by finding one Button and three TextViews under a
 * LinearLayout root. The inflate overloads feed the new root into bind. bind either returns a
 * complete binding or throws NullPointerException naming the first id it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogPackagePurchaseGuideBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnHighPriority;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvLowPriority;

  @NonNull
  public TextView tvTitle;

  /**
   * Called only from bind once all four views are non-null.
   */
  private DialogPackagePurchaseGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnHighPriority, @NonNull TextView tvContent, @NonNull TextView tvLowPriority,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnHighPriority = btnHighPriority;
    this.tvContent = tvContent;
    this.tvLowPriority = tvLowPriority;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackagePurchaseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is left unattached without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackagePurchaseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand with addView, so parent must be non-null whenever it is
    // true.
    View root = inflater.inflate(R.layout.dialog_package_purchase_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackagePurchaseGuideBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that a break leaves it holding the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_high_priority;
      Button btnHighPriority = ViewBindings.findChildViewById(rootView, id);
      if (btnHighPriority == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_low_priority;
      TextView tvLowPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPriority == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have already succeeded.
      return new DialogPackagePurchaseGuideBinding((LinearLayout) rootView, btnHighPriority,
          tvContent, tvLowPriority, tvTitle);
    }
    // For example, without tv_low_priority the message ends in id/tv_low_priority, and tv_title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
