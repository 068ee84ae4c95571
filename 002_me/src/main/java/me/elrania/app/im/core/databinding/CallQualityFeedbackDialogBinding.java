package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallQualityFeedbackDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public ImageView ivClose;

  /**
   * Each rating has a LinearLayout row and a RadioButton with the same suffix (Bad, Poor, Good,
   * Excellent). Keep the pairs in step when adding or removing a rating.
   */
  @NonNull
  public LinearLayout llBad;

  @NonNull
  public LinearLayout llExcellent;

  @NonNull
  public LinearLayout llGood;

  @NonNull
  public LinearLayout llPoor;

  @NonNull
  public RadioButton rbBad;

  @NonNull
  public RadioButton rbExcellent;

  @NonNull
  public RadioButton rbGood;

  @NonNull
  public RadioButton rbPoor;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
