/*
 * Gives typed access to the wallet_point_get_toast layout: a LinearLayout root holding a Button
 * and a TextView. inflate creates the tree and calls bind, which looks up both ids and throws a
 * NullPointerException naming whichever is absent first.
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

public final class WalletPointGetToastBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnToView;

  @NonNull
  public TextView tvPointGot;

  private WalletPointGetToastBinding(@NonNull LinearLayout rootView, @NonNull Button btnToView,
      @NonNull TextView tvPointGot) {
    this.rootView = rootView;
    this.btnToView = btnToView;
    this.tvPointGot = tvPointGot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPointGetToastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPointGetToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned; a requested attach then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wallet_point_get_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPointGetToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_to_view;
      // The view found here must really be a Button; the generic lookup casts on assignment and
      // throws ClassCastException otherwise.
      Button btnToView = ViewBindings.findChildViewById(rootView, id);
      if (btnToView == null) {
        break missingId;
      }

      id = R.id.tv_point_got;
      TextView tvPointGot = ViewBindings.findChildViewById(rootView, id);
      if (tvPointGot == null) {
        break missingId;
      }

      return new WalletPointGetToastBinding((LinearLayout) rootView, btnToView, tvPointGot);
    }
    // Reports the failing id by resource name, for example ending in id/tv_point_got when only the
    // button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
