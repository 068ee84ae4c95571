/*
 * Binds layout_intetopup_recharge_processing, a LinearLayout root with one required TextView,
 * produced by bind either on a given tree or after inflate has created and optionally attached it.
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

public final class LayoutIntetopupRechargeProcessingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * bind refers to R.id.recharge_processing_time_tv directly, so this field depends on that id
   * staying in the layout.
   */
  @NonNull
  public TextView rechargeProcessingTimeTv;

  private LayoutIntetopupRechargeProcessingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rechargeProcessingTimeTv) {
    this.rootView = rootView;
    this.rechargeProcessingTimeTv = rechargeProcessingTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupRechargeProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupRechargeProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation through addView, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_recharge_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupRechargeProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; a null result is reported with the resource name of
      // recharge_processing_time_tv.
      id = R.id.recharge_processing_time_tv;
      TextView rechargeProcessingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeProcessingTimeTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutIntetopupRechargeProcessingBinding((LinearLayout) rootView,
          rechargeProcessingTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
