package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.TextViewFixTouchConsume;

/**
 * Shares most field names and types with ChattingItemToBinding but is a separate class with only
 * ViewBinding in common, so code for both must handle each class.
 */
public final class ChattingItemFromBinding implements ViewBinding {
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

  /**
   * chattingUserTv, rlHead and vGroupElrania exist only here, not in ChattingItemToBinding.
   */
  @NonNull
  public TextView chattingUserTv;

  @NonNull
  public ImageView chattingVoice;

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

  @NonNull
  public LinearLayout radioButtonLayout;

  @NonNull
  public RelativeLayout rlHead;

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
  public View vGroupElrania;

  @NonNull
  public LinearLayout voiceButtonLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
