package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Title, content, two images and a button; getRoot narrows the root to ConstraintLayout instead of
 * plain View.
 */
public final class DialogEarnFreeCreditsBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public Button btnEarnFreeCredits;

  @NonNull
  public ImageView ivEarnFreeCredits;

  @NonNull
  public ImageView ivEarnFreeCreditsClose;

  @NonNull
  public TextView tvEarnFreeCreditsContent;

  @NonNull
  public TextView tvEarnFreeCreditsTitle;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
