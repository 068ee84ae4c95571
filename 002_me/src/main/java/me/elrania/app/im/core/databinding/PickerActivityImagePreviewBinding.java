package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzy.imagepicker.view.SuperCheckBox;
import com.lzy.imagepicker.view.ViewPagerFixed;

/**
 * Preview screen views under a RelativeLayout root. Like the grid screen, it reaches the shared
 * PickerIncludeTopBarBinding through topBar.
 */
public final class PickerActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout bottomBar;

  @NonNull
  public SuperCheckBox cbCheck;

  @NonNull
  public SuperCheckBox cbOrigin;

  @NonNull
  public RelativeLayout content;

  @NonNull
  public View marginBottom;

  @NonNull
  public PickerIncludeTopBarBinding topBar;

  @NonNull
  public ViewPagerFixed viewpager;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
