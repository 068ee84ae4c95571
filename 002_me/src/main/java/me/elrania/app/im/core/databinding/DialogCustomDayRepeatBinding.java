/*
 * Wraps the dialog_custom_day_repeat layout in a holder whose llContainer field is the root view
 * itself, beside three children found by id. The inflate overloads build the layout and pass its
 * root to bind. bind first takes the root as llContainer, then looks up the remaining three ids in
 * order and throws a NullPointerException naming the first one absent.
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

/**
 * Holds llContainer, llDays, and cancel and confirm texts. The root is a LinearLayout, llContainer.
 */
public final class DialogCustomDayRepeatBinding implements ViewBinding {
  /**
   * Holds the same object as llContainer, as bind passes one view in for both.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Not looked up by id, because the lookups only search beneath the root.
   */
  @NonNull
  public LinearLayout llContainer;

  @NonNull
  public LinearLayout llDays;

  @NonNull
  public TextView tvCancel;

  @NonNull
  public TextView tvConfirm;

  /**
   * Only bind calls this; the first two arguments are the same LinearLayout.
   */
  private DialogCustomDayRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llDays, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llDays = llDays;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomDayRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomDayRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind to cast.
    View root = inflater.inflate(R.layout.dialog_custom_day_repeat, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomDayRepeatBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the first of the three children not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout llContainer = (LinearLayout) rootView;

      // ll_days must sit beneath the root for this lookup to find it.
      id = R.id.ll_days;
      LinearLayout llDays = ViewBindings.findChildViewById(rootView, id);
      if (llDays == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; rootView is cast again to fill the root
      // field.
      return new DialogCustomDayRepeatBinding((LinearLayout) rootView, llContainer, llDays,
          tvCancel, tvConfirm);
    }
    // With tv_confirm missing, for example, the message ends in "pkg:id/tv_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
