package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the play, download, progress and download-failed views of one voicemail row together. All
 * are declared non-null.
 */
public final class CallHistoryVoicemailRecordingLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivDownload;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public ImageView ivPlay;

  @NonNull
  public LinearLayout llDownloadFailed;

  @NonNull
  public ProgressBar progress;

  @NonNull
  public TextView tvFailed;

  @NonNull
  public TextView tvType;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
