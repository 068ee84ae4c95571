package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.phonenumberadbuy.registerguide.GuideView;

/**
 * getRoot returns the private rootView_, not the public rootView field. Keep the two apart when
 * renaming or reading either.
 */
public final class ActivityRegisterGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GuideView guideView;

  @NonNull
  public final TextView tvTest;

  private ActivityRegisterGuideBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull GuideView guideView, @NonNull TextView tvTest) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.guideView = guideView;
    this.tvTest = tvTest;
  }

  /**
   * Returns rootView_, the inflated top view of this screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }
}
