/*
 * Gives typed access to the call_history_voicemail_recording_layout layout, a RelativeLayout root
 * with three ImageViews, a LinearLayout, a ProgressBar and two TextViews. inflate creates the tree
 * and always ends in bind. bind checks the seven ids in a fixed order and builds the object only
 * if all are present.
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

import me.elrania.app.im.core.R;

public final class CallHistoryVoicemailRecordingLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivDownload;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public ImageView ivPlay;

  /**
   * A LinearLayout found beneath the root, distinct from the RelativeLayout that getRoot returns.
   */
  @NonNull
  public LinearLayout llDownloadFailed;

  /**
   * Bound as android.widget.ProgressBar; a view of any other class under the progress id fails
   * with ClassCastException in bind.
   */
  @NonNull
  public ProgressBar progress;

  @NonNull
  public TextView tvFailed;

  @NonNull
  public TextView tvType;

  private CallHistoryVoicemailRecordingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivIcon, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llDownloadFailed, @NonNull ProgressBar progress,
      @NonNull TextView tvFailed, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.llDownloadFailed = llDownloadFailed;
    this.progress = progress;
    this.tvFailed = tvFailed;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallHistoryVoicemailRecordingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallHistoryVoicemailRecordingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching is done separately, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.call_history_voicemail_recording_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallHistoryVoicemailRecordingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_download, iv_icon, iv_play, ll_download_failed, progress, tv_failed, tv_type. If
    // ll_download_failed and tv_failed are both missing, the message names ll_download_failed
    // because it is tried first.
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_download_failed;
      LinearLayout llDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadFailed == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after the lookups. A root of the wrong class with all
      // seven children present therefore fails with ClassCastException, not the missing-id
      // message.
      return new CallHistoryVoicemailRecordingLayoutBinding((RelativeLayout) rootView, ivDownload,
          ivIcon, ivPlay, llDownloadFailed, progress, tvFailed, tvType);
    }
    // getResourceName yields a name of the form package:id/tv_type when tv_type is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
