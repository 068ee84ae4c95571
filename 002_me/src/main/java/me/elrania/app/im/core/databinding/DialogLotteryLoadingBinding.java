/*
 * Binds dialog_lottery_loading, a LinearLayout root with eleven views. These are two close
 * ImageViews (btn_close_ad, iv_close), three LinearLayouts (ll_ad, ll_default, ll_dialog_parent),
 * two ImageViews named load_clock and load_progress, three RelativeLayouts (rl_ad_layout,
 * rl_close, rl_loading_content) and a tv_message TextView. bind checks every id in the order it is
 * written and builds the binding only when all eleven are present. Both inflate overloads end in
 * bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogLotteryLoadingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * btnCloseAd is typed ImageView, so Button-specific API is not available on it without a cast.
   */
  @NonNull
  public ImageView btnCloseAd;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public LinearLayout llAd;

  @NonNull
  public LinearLayout llDefault;

  /**
   * Found by searching beneath the root, so llDialogParent is a nested LinearLayout distinct from
   * getRoot(), even though both have the same type.
   */
  @NonNull
  public LinearLayout llDialogParent;

  /**
   * loadClock and loadProgress are plain ImageViews; nothing here sets what they show or starts
   * any motion on them.
   */
  @NonNull
  public ImageView loadClock;

  @NonNull
  public ImageView loadProgress;

  @NonNull
  public RelativeLayout rlAdLayout;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlLoadingContent;

  @NonNull
  public TextView tvMessage;

  /**
   * The constructor is private, so each argument has already passed bind's null checks.
   */
  private DialogLotteryLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCloseAd,
      @NonNull ImageView ivClose, @NonNull LinearLayout llAd, @NonNull LinearLayout llDefault,
      @NonNull LinearLayout llDialogParent, @NonNull ImageView loadClock,
      @NonNull ImageView loadProgress, @NonNull RelativeLayout rlAdLayout,
      @NonNull RelativeLayout rlClose, @NonNull RelativeLayout rlLoadingContent,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnCloseAd = btnCloseAd;
    this.ivClose = ivClose;
    this.llAd = llAd;
    this.llDefault = llDefault;
    this.llDialogParent = llDialogParent;
    this.loadClock = loadClock;
    this.loadProgress = loadProgress;
    this.rlAdLayout = rlAdLayout;
    this.rlClose = rlClose;
    this.rlLoadingContent = rlLoadingContent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as this layout's LinearLayout; attaching is done separately.
    View root = inflater.inflate(R.layout.dialog_lottery_loading, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run from btn_close_ad to tv_message. With several views absent, only the first one
      // in this order, for example btn_close_ad ahead of tv_message, is reported.
      id = R.id.btn_close_ad;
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
      LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = ViewBindings.findChildViewById(rootView, id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.ll_dialog_parent;
      LinearLayout llDialogParent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogParent == null) {
        break missingId;
      }

      id = R.id.load_clock;
      ImageView loadClock = ViewBindings.findChildViewById(rootView, id);
      if (loadClock == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ImageView loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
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

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogLotteryLoadingBinding((LinearLayout) rootView, btnCloseAd, ivClose, llAd,
          llDefault, llDialogParent, loadClock, loadProgress, rlAdLayout, rlClose, rlLoadingContent,
          tvMessage);
    }
    // The message holds the resource name of the first missing id, resolved through the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
