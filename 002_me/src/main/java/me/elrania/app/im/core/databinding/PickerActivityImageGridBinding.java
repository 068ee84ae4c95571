package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the image grid screen. The top bar is a nested PickerIncludeTopBarBinding, so its views
 * are reached through topBar.
 */
public final class PickerActivityImageGridBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView btnPreview;

  @NonNull
  public LinearLayout content;

  @NonNull
  public RelativeLayout footerBar;

  @NonNull
  public RelativeLayout llDir;

  @NonNull
  public RecyclerView recycler;

  @NonNull
  public PickerIncludeTopBarBinding topBar;

  @NonNull
  public TextView tvDir;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
