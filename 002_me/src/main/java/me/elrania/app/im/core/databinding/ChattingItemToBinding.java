package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.TextViewFixTouchConsume;

/**
 * Counterpart of ChattingItemFromBinding with no common supertype besides ViewBinding, so shared
 * handling needs one code path per class.
 */
public final class ChattingItemToBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button callReportButton;

  @NonNull
  public TextView cancelWarningButton;

  @NonNull
  public LinearLayout chattingBgPop;

  @NonNull
  public LinearLayout chattingContentLayout;

  @NonNull
  public TextViewFixTouchConsume chattingContentTv;

  @NonNull
  public ProgressBar chattingProgressBar;

  @NonNull
  public TextView chattingStatusLayout;

  @NonNull
  public LinearLayout chattingSuperLayout;

  @NonNull
  public TextView chattingTimeTv;

  @NonNull
  public ImageView imageviewSecretaryIcon;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public View imageviewSecretaryLineV;

  @NonNull
  public ImageView imgFavicon;

  @NonNull
  public ImageView ivHead;

  /**
   * layoutInappBroadcastRead and tvBroadcastUnread exist only here, not in
   * ChattingItemFromBinding.
   */
  @NonNull
  public LinearLayout layoutInappBroadcastRead;

  @NonNull
  public LinearLayout radioButtonLayout;

  @NonNull
  public TextView tvBroadcastUnread;

  @NonNull
  public LinearLayout ulrLinkPreivewContentLl;

  @NonNull
  public TextView urlLink;

  @NonNull
  public TextView urlLinkPreviewDescription;

  @NonNull
  public LinearLayout urlLinkPreviewLl;

  @NonNull
  public ImageView urlLinkPreviewPhoto;

  @NonNull
  public TextView urlLinkPreviewTitle;

  @NonNull
  public LinearLayout voiceButtonLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
