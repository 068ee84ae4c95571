/*
 * Binds the picker_custom_jz_layout_standard layout, a RelativeLayout root, to twenty-two typed
 * children. They include image views, battery and time views, a ProgressBar and a SeekBar, text
 * labels, top and bottom bars, a retry area, a start control, a thumbnail, and a FrameLayout
 * surface container. inflate creates the tree and defers to bind. bind checks every id in
 * alphabetical order, from back to video_current_time, and throws a NullPointerException naming
 * the first absent one. So even views a caller never touches must exist in the layout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

  /**
   * bottomProgress is a ProgressBar and bottomSeekProgress a SeekBar. Both are required, and each
   * lookup casts to its own type.
   */
  @NonNull
  public ProgressBar bottomProgress;

  @NonNull
  public SeekBar bottomSeekProgress;

  /**
   * clarity, current, replayText, title and total are all TextViews, so only their ids tell them
   * apart, not their field types.
   */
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

  /**
   * Named as a button but bound as a TextView, the type the lookup for retry_btn casts to.
   */
  @NonNull
  public TextView retryBtn;

  @NonNull
  public LinearLayout retryLayout;

  @NonNull
  public ImageView start;

  @NonNull
  public LinearLayout startLayout;

  /**
   * surface_container is bound like every other child; bind neither adds nor removes views inside
   * it.
   */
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

  /**
   * Twenty-three parameters: the root plus each child in bind's lookup order. Adding a child means
   * updating this signature, the fields and the return statement in bind together.
   */
  private PickerCustomJzLayoutStandardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull ImageView backTiny, @NonNull ImageView batteryLevel,
      @NonNull LinearLayout batteryTimeLayout, @NonNull ProgressBar bottomProgress,
      @NonNull SeekBar bottomSeekProgress, @NonNull TextView clarity, @NonNull TextView current,
      @NonNull ImageView fullscreen, @NonNull LinearLayout layoutBottom,
      @NonNull RelativeLayout layoutTop, @NonNull ProgressBar loading, @NonNull TextView replayText,
      @NonNull TextView retryBtn, @NonNull LinearLayout retryLayout, @NonNull ImageView start,
      @NonNull LinearLayout startLayout, @NonNull FrameLayout surfaceContainer,
      @NonNull ImageView thumb, @NonNull TextView title, @NonNull TextView total,
      @NonNull TextView videoCurrentTime) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.batteryLevel = batteryLevel;
    this.batteryTimeLayout = batteryTimeLayout;
    this.bottomProgress = bottomProgress;
    this.bottomSeekProgress = bottomSeekProgress;
    this.clarity = clarity;
    this.current = current;
    this.fullscreen = fullscreen;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.replayText = replayText;
    this.retryBtn = retryBtn;
    this.retryLayout = retryLayout;
    this.start = start;
    this.startLayout = startLayout;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.title = title;
    this.total = total;
    this.videoCurrentTime = videoCurrentTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerCustomJzLayoutStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Called with no parent, so the root is inflated detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerCustomJzLayoutStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The manual addView below attaches the root
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.picker_custom_jz_layout_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerCustomJzLayoutStandardBinding bind(@NonNull View rootView) {
    int id;
    // id carries the last attempted lookup out of the block, so the throw after it reports exactly
    // one missing id even when many are absent.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.battery_level;
      ImageView batteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevel == null) {
        break missingId;
      }

      id = R.id.battery_time_layout;
      LinearLayout batteryTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryTimeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      // A view under bottom_seek_progress that is a ProgressBar but not a SeekBar throws
      // ClassCastException here rather than being reported as missing.
      id = R.id.bottom_seek_progress;
      SeekBar bottomSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekProgress == null) {
        break missingId;
      }

      id = R.id.clarity;
      TextView clarity = ViewBindings.findChildViewById(rootView, id);
      if (clarity == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.replay_text;
      TextView replayText = ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      // start and start_layout are separate ids, an ImageView and the LinearLayout checked next,
      // and both must exist.
      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.video_current_time;
      TextView videoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (videoCurrentTime == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the root must be a RelativeLayout.
      return new PickerCustomJzLayoutStandardBinding((RelativeLayout) rootView, back, backTiny,
          batteryLevel, batteryTimeLayout, bottomProgress, bottomSeekProgress, clarity, current,
          fullscreen, layoutBottom, layoutTop, loading, replayText, retryBtn, retryLayout, start,
          startLayout, surfaceContainer, thumb, title, total, videoCurrentTime);
    }
    // Example: if thumb is the only missing view, the first eighteen lookups succeed and id is
    // R.id.thumb; title, total and video_current_time are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed directly by the resource name, so it reads Missing
    // required view with ID: and then the id's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
