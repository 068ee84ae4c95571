package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Four ImageViews stand in for the radio buttons of CallQualityFeedbackDialogBinding, so no view
 * here carries a checked state. The root is a ConstraintLayout.
 */
public final class CallQualityFeedbackDialogNewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public ConstraintLayout clEmojiContainer;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public ImageView ivExcellent;

  @NonNull
  public ImageView ivGood;

  @NonNull
  public ImageView ivPoor;

  @NonNull
  public ImageView ivVerybad;

  @NonNull
  public TextView tvCallQuality;

  @NonNull
  public TextView tvCallQualityDesc;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
