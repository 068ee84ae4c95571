/*
 * Binds layout_intetopup_tip_backgroud, a LinearLayout root holding a FrameLayout and an
 * ImageView. inflate inflates and optionally attaches the tree, then delegates to bind, which
 * finds both ids in turn and builds the binding only when both are present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutIntetopupTipBackgroudBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A FrameLayout container bound by id; bind does not look at what it holds.
   */
  @NonNull
  public FrameLayout inteTopupTipBannerLayout;

  /**
   * bind refers to R.id.select_number_bg_big directly, so the layout must keep a view under that
   * id.
   */
  @NonNull
  public ImageView selectNumberBgBig;

  private LayoutIntetopupTipBackgroudBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout inteTopupTipBannerLayout, @NonNull ImageView selectNumberBgBig) {
    this.rootView = rootView;
    this.inteTopupTipBannerLayout = inteTopupTipBannerLayout;
    this.selectNumberBgBig = selectNumberBgBig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupTipBackgroudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupTipBackgroudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent leads to addView on the parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_intetopup_tip_backgroud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupTipBackgroudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // inte_topup_tip_banner_layout is looked up before select_number_bg_big; the first absent
      // one is reported.
      id = R.id.inte_topup_tip_banner_layout;
      FrameLayout inteTopupTipBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (inteTopupTipBannerLayout == null) {
        break missingId;
      }

      id = R.id.select_number_bg_big;
      ImageView selectNumberBgBig = ViewBindings.findChildViewById(rootView, id);
      if (selectNumberBgBig == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root.
      return new LayoutIntetopupTipBackgroudBinding((LinearLayout) rootView,
          inteTopupTipBannerLayout, selectNumberBgBig);
    }
    // The held id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
