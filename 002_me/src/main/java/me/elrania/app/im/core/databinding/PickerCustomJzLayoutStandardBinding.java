package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the video player layout: a top bar with back, title and battery and time, a bottom bar
 * with seek bar, current and total time and fullscreen, and start, loading, retry and replay
 * controls over surfaceContainer.
 */
public final class PickerCustomJzLayoutStandardBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView back;

  @NonNull
  public ImageView backTiny;

  @NonNull
  public ImageView batteryLevel;

  @NonNull
  public LinearLayout batteryTimeLayout;

  @NonNull
  public ProgressBar bottomProgress;

  @NonNull
  public SeekBar bottomSeekProgress;

  @NonNull
  public TextView clarity;

  @NonNull
  public TextView current;

  @NonNull
  public ImageView fullscreen;

  @NonNull
  public LinearLayout layoutBottom;

  @NonNull
  public RelativeLayout layoutTop;

  @NonNull
  public ProgressBar loading;

  @NonNull
  public TextView replayText;

  @NonNull
  public TextView retryBtn;

  @NonNull
  public LinearLayout retryLayout;

  @NonNull
  public ImageView start;

  @NonNull
  public LinearLayout startLayout;

  @NonNull
  public FrameLayout surfaceContainer;

  @NonNull
  public ImageView thumb;

  @NonNull
  public TextView title;

  @NonNull
  public TextView total;

  @NonNull
  public TextView videoCurrentTime;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
