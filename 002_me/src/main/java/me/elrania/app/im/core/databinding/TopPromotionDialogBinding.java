/*
 * Inflates or binds the top_promotion_dialog tree, a FrameLayout root with two ImageViews at imv
 * and imv_close, and keeps all three in a holder that only bind creates.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class TopPromotionDialogBinding implements ViewBinding {
  /**
   * The root is kept private and handed out only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imv;

  @NonNull
  public final ImageView imvClose;

  private TopPromotionDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView imv,
      @NonNull ImageView imvClose) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvClose = imvClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPromotionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPromotionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation so bind gets the FrameLayout root; with true, inflate would return
    // parent instead.
    View root = inflater.inflate(R.layout.top_promotion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPromotionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imv;
      // imv is checked before imv_close, so a tree lacking both reports imv.
      ImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new TopPromotionDialogBinding((FrameLayout) rootView, imv, imvClose);
    }
    // id holds the first failed value, for example R.id.imv_close when only the close image is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
