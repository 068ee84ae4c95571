/*
 * Connects the activity_checkin_ad_dialog layout to typed references and uses two app-specific
 * containers. RoundKornerLinearLayout serves for the root and ad_main_layout, and
 * InterceptLinearLayout for ll_ad. inflate builds the tree and passes it to bind. bind looks up 13
 * required children in order and hands them, with the root cast to RoundKornerLinearLayout, to the
 * private constructor. The first missing child ends bind with NullPointerException naming its id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerLinearLayout;

/**
 * 签到-广告弹窗
 */
public final class ActivityCheckinAdDialogBinding implements ViewBinding {

  /**
   * The view passed to bind. The cast to RoundKornerLinearLayout runs after all lookups, so a root
   * of another class throws ClassCastException only once every child was found.
   */
  @NonNull
  private RoundKornerLinearLayout rootView;

  /**
   * 广告布局
   */
  @NonNull
  public RoundKornerLinearLayout adMainLayout;

  /**
   * Found under ad_message, the second lookup.
   */
  @NonNull
  public RelativeLayout adMessage;

  /**
   * 关闭按钮
   */
  @NonNull
  public ImageView btnCloseDialog;

  /**
   * 注意事项
   */
  @NonNull
  public TextView checkinMessageConditions;

  /**
   * Found under ll_ad, the fifth lookup. The assignment requires an InterceptLinearLayout, so a
   * view of another class there throws ClassCastException.
   */
  @NonNull
  public InterceptLinearLayout llAd;

  /**
   * 关闭按钮
   */
  @NonNull
  public LinearLayout llClose;

  /**
   * 不在提示
   */
  @NonNull
  public LinearLayout llDoNotShowAd;

  /**
   * 等待进度条
   */
  @NonNull
  public ProgressBar loadProgress;

  /**
   * Found under load_time, the ninth lookup.
   */
  @NonNull
  public TextView loadTime;

  /**
   * 广告布局
   */
  @NonNull
  public RelativeLayout rlAdLayout;

  /**
   * 关闭按钮
   */
  @NonNull
  public RelativeLayout rlClose;

  /**
   * 等待布局
   */
  @NonNull
  public RelativeLayout rlWaitProgress;

  /**
   * 等待文案
   */
  @NonNull
  public TextView tvWait;

  /**
   * Reachable only from bind; stores the 13 children in lookup order without checks.
   */
  private ActivityCheckinAdDialogBinding(@NonNull RoundKornerLinearLayout rootView,
      @NonNull RoundKornerLinearLayout adMainLayout, @NonNull RelativeLayout adMessage,
      @NonNull ImageView btnCloseDialog, @NonNull TextView checkinMessageConditions,
      @NonNull InterceptLinearLayout llAd, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llDoNotShowAd, @NonNull ProgressBar loadProgress,
      @NonNull TextView loadTime, @NonNull RelativeLayout rlAdLayout,
      @NonNull RelativeLayout rlClose, @NonNull RelativeLayout rlWaitProgress,
      @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.adMainLayout = adMainLayout;
    this.adMessage = adMessage;
    this.btnCloseDialog = btnCloseDialog;
    this.checkinMessageConditions = checkinMessageConditions;
    this.llAd = llAd;
    this.llClose = llClose;
    this.llDoNotShowAd = llDoNotShowAd;
    this.loadProgress = loadProgress;
    this.loadTime = loadTime;
    this.rlAdLayout = rlAdLayout;
    this.rlClose = rlClose;
    this.rlWaitProgress = rlWaitProgress;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public RoundKornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the dialog root itself. When attachToParent is true it is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_checkin_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckinAdDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id still holding that resource. For example, with
    // ll_close and rl_wait_progress both absent, ll_close is sixth and rl_wait_progress twelfth,
    // so ll_close is reported.
    missingId: {
      id = R.id.ad_main_layout;
      // ad_main_layout has the same class as the root but is a separate view found among its
      // descendants. The cast to RoundKornerLinearLayout happens at this assignment.
      RoundKornerLinearLayout adMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (adMainLayout == null) {
        break missingId;
      }

      id = R.id.ad_message;
      RelativeLayout adMessage = ViewBindings.findChildViewById(rootView, id);
      if (adMessage == null) {
        break missingId;
      }

      id = R.id.btn_close_dialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.checkin_message_conditions;
      TextView checkinMessageConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkinMessageConditions == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      InterceptLinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_do_not_show_ad;
      LinearLayout llDoNotShowAd = ViewBindings.findChildViewById(rootView, id);
      if (llDoNotShowAd == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.load_time;
      TextView loadTime = ViewBindings.findChildViewById(rootView, id);
      if (loadTime == null) {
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

      id = R.id.rl_wait_progress;
      RelativeLayout rlWaitProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlWaitProgress == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found views.
      return new ActivityCheckinAdDialogBinding((RoundKornerLinearLayout) rootView, adMainLayout,
          adMessage, btnCloseDialog, checkinMessageConditions, llAd, llClose, llDoNotShowAd,
          loadProgress, loadTime, rlAdLayout, rlClose, rlWaitProgress, tvWait);
    }
    // Converts the failed id into package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
