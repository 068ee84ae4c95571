/*
 * Gives typed access to the call_quality_feedback_above_good_dialog layout, a LinearLayout root
 * with an ImageView, six LinearLayouts and four TextViews. inflate creates the tree and hands it
 * to bind. bind checks the eleven ids in the order the fields are declared and builds the object
 * only when every one is present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallQualityFeedbackAboveGoodDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Uses R.id.iv_close, the same id constant that CallQualityFeedbackDialogBinding and
   * CallQualityFeedbackDialogNewBinding look up. Each binding searches only its own tree, so the
   * shared id does not clash.
   */
  @NonNull
  public ImageView ivClose;

  /**
   * One of six LinearLayout fields; a view of another class under any of those ids fails with
   * ClassCastException in bind.
   */
  @NonNull
  public LinearLayout llApp;

  @NonNull
  public LinearLayout llInvite;

  @NonNull
  public LinearLayout llQq;

  @NonNull
  public LinearLayout llTwitter;

  @NonNull
  public LinearLayout llWeibosina;

  @NonNull
  public LinearLayout llWeixin;

  @NonNull
  public TextView tvQqTip;

  @NonNull
  public TextView tvTwitter;

  @NonNull
  public TextView tvWeiboSian;

  @NonNull
  public TextView tvWeixin;

  private CallQualityFeedbackAboveGoodDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llApp, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llQq, @NonNull LinearLayout llTwitter,
      @NonNull LinearLayout llWeibosina, @NonNull LinearLayout llWeixin, @NonNull TextView tvQqTip,
      @NonNull TextView tvTwitter, @NonNull TextView tvWeiboSian, @NonNull TextView tvWeixin) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llApp = llApp;
    this.llInvite = llInvite;
    this.llQq = llQq;
    this.llTwitter = llTwitter;
    this.llWeibosina = llWeibosina;
    this.llWeixin = llWeixin;
    this.tvQqTip = tvQqTip;
    this.tvTwitter = tvTwitter;
    this.tvWeiboSian = tvWeiboSian;
    this.tvWeixin = tvWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallQualityFeedbackAboveGoodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallQualityFeedbackAboveGoodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the dialog layout's root, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.call_quality_feedback_above_good_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eleven lookups, stopping at the first miss. For a layout whose ll_invite is absent, iv_close
   * and ll_app are found, id is left at R.id.ll_invite, and the thrown message names ll_invite.
   */
  @NonNull
  public static CallQualityFeedbackAboveGoodDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_app;
      LinearLayout llApp = ViewBindings.findChildViewById(rootView, id);
      if (llApp == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_twitter;
      LinearLayout llTwitter = ViewBindings.findChildViewById(rootView, id);
      if (llTwitter == null) {
        break missingId;
      }

      id = R.id.ll_weibosina;
      LinearLayout llWeibosina = ViewBindings.findChildViewById(rootView, id);
      if (llWeibosina == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixin == null) {
        break missingId;
      }

      // The TextView lookups start here, after all six LinearLayouts, so a layout missing both a
      // LinearLayout and a TextView reports the LinearLayout.
      id = R.id.tv_qq_tip;
      TextView tvQqTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQqTip == null) {
        break missingId;
      }

      id = R.id.tv_twitter;
      TextView tvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitter == null) {
        break missingId;
      }

      id = R.id.tv_weibo_sian;
      TextView tvWeiboSian = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiboSian == null) {
        break missingId;
      }

      id = R.id.tv_weixin;
      TextView tvWeixin = ViewBindings.findChildViewById(rootView, id);
      if (tvWeixin == null) {
        break missingId;
      }

      // Casting to LinearLayout happens only after all eleven children are found; a different root
      // class then fails with ClassCastException.
      return new CallQualityFeedbackAboveGoodDialogBinding((LinearLayout) rootView, ivClose, llApp,
          llInvite, llQq, llTwitter, llWeibosina, llWeixin, tvQqTip, tvTwitter, tvWeiboSian,
          tvWeixin);
    }
    // Builds the message from the failing id's full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
