package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzy.imagepicker.view.SuperCheckBox;
import com.lzy.imagepicker.view.ViewPagerFixed;

/**
 * Views of the common image preview screen under a FrameLayout root: a ViewPagerFixed pager, two
 * SuperCheckBox toggles, top and bottom bars and a loading ProgressBar.
 */
public final class PickerActivityCommonImagePreviewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public LinearLayout bottomBar;

  @NonNull
  public LinearLayout bottomViewMore;

  @NonNull
  public LinearLayout bottomViewSave;

  @NonNull
  public SuperCheckBox cbCheck;

  @NonNull
  public SuperCheckBox cbOrigin;

  @NonNull
  public RelativeLayout content;

  @NonNull
  public View marginBottom;

  @NonNull
  public ProgressBar progressLoadingActivity;

  @NonNull
  public LinearLayout topLlBack;

  @NonNull
  public LinearLayout topViewAll;

  @NonNull
  public ViewPagerFixed viewpager;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
