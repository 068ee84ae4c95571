package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogVideoPlayConfirmBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @NonNull
  public Button btnPlay;

  @NonNull
  public Button cancel;

  @NonNull
  public ImageView ivBg;

  /**
   * getRoot returns the private field root, not this public rootView; the two are separate fields.
   */
  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  public TextView tvTextBottomTip;

  @NonNull
  public TextView tvTextHead;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
