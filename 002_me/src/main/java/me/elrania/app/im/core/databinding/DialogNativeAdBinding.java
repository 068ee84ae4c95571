/*
 * Binds the dialog_native_ad layout, rooted in a RelativeLayout, to eight child views. Two of them
 * are app classes, InterceptLinearLayout and RoundKornerRelativeLayout. inflate creates the tree
 * and passes its root to bind. bind searches the eight ids in order and throws naming the first
 * absent one; otherwise it hands all the views to the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerRelativeLayout;

public final class DialogNativeAdBinding implements ViewBinding {
  /**
   * Set only by the constructor; bind casts its argument to RelativeLayout after the lookups, so a
   * root of another type fails there.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView btnCloseAd;

  @NonNull
  public ImageView ivClose;

  /**
   * This field and llDialogParent carry app view types, so the layout must use those classes or
   * subclasses at ll_ad and ll_dialog_parent, or bind fails with ClassCastException.
   */
  @NonNull
  public InterceptLinearLayout llAd;

  @NonNull
  public LinearLayout llAdView;

  @NonNull
  public RoundKornerRelativeLayout llDialogParent;

  @NonNull
  public RelativeLayout rlAdLayout;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlLoadingContent;

  private DialogNativeAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCloseAd,
      @NonNull ImageView ivClose, @NonNull InterceptLinearLayout llAd,
      @NonNull LinearLayout llAdView, @NonNull RoundKornerRelativeLayout llDialogParent,
      @NonNull RelativeLayout rlAdLayout, @NonNull RelativeLayout rlClose,
      @NonNull RelativeLayout rlLoadingContent) {
    this.rootView = rootView;
    this.btnCloseAd = btnCloseAd;
    this.ivClose = ivClose;
    this.llAd = llAd;
    this.llAdView = llAdView;
    this.llDialogParent = llDialogParent;
    this.rlAdLayout = rlAdLayout;
    this.rlClose = rlClose;
    this.rlLoadingContent = rlLoadingContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done afterwards with addView, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves the failing id behind. For example,
    // with btn_close_ad and iv_close present but ll_ad absent, the message names ll_ad and the
    // five later ids are skipped.
    missingId: {
      id = R.id.btn_close_ad;
      // Lookups search only the descendants of rootView, so none of these ids may sit on the root
      // itself.
      ImageView btnCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      InterceptLinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_ad_view;
      LinearLayout llAdView = ViewBindings.findChildViewById(rootView, id);
      if (llAdView == null) {
        break missingId;
      }

      id = R.id.ll_dialog_parent;
      RoundKornerRelativeLayout llDialogParent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogParent == null) {
        break missingId;
      }

      id = R.id.rl_ad_layout;
      RelativeLayout rlAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAdLayout == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rl_loading_content;
      RelativeLayout rlLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingContent == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so each constructor argument is non-null.
      return new DialogNativeAdBinding((RelativeLayout) rootView, btnCloseAd, ivClose, llAd,
          llAdView, llDialogParent, rlAdLayout, rlClose, rlLoadingContent);
    }
    // Turns the id into its resource name for the exception text, which then replaces any return
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
