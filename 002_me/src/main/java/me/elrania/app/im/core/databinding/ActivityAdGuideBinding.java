package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the private rootLayout, not the public ConstraintLayout field named rootView.
 * The two names refer to separate fields.
 */
public final class ActivityAdGuideBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  public ImageView adImg;

  @NonNull
  public Button getNumberBtn;

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  public View whiteSpace;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

}
