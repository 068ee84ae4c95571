package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerLinearLayout;

/**
 * 签到-广告弹窗
 */
public final class ActivityCheckinAdDialogBinding implements ViewBinding {

  /**
   * The root and adMainLayout share the RoundKornerLinearLayout type; getRoot returns rootView,
   * not adMainLayout. No field is final.
   */
  @NonNull
  private RoundKornerLinearLayout rootView;

  /**
   * 广告布局
   */
  @NonNull
  public RoundKornerLinearLayout adMainLayout;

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
   * llAd is an InterceptLinearLayout rather than a plain LinearLayout; keep that type when
   * referencing it.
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
   * Narrows ViewBinding.getRoot to RoundKornerLinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RoundKornerLinearLayout getRoot() {
    return rootView;
  }
}
