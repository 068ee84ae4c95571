package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * UI Block - CallTestRecord
 */
public final class ActivityCallTestRecordBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot. No field here is final, so a later assignment changes what
   * getRoot hands out.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Top bar navigation icon
   */
  @NonNull
  public TopbarNavigationBackBinding callTestRecordBack;

  /**
   * Left button
   */
  @NonNull
  public TextView callTestRecordBtnLeft;

  /**
   * Right button
   */
  @NonNull
  public TextView callTestRecordBtnRight;

  /**
   * Button text
   */
  @NonNull
  public TextView callTestRecordBtnText;

  /**
   * Record image
   */
  @NonNull
  public ImageView callTestRecordImg;

  /**
   * Record time
   */
  @NonNull
  public TextView callTestRecordTime;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
