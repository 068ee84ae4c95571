package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * activeTimeLayout is a ConstraintLayout field declared apart from rootView, which is what getRoot
 * returns.
 */
public final class ProfileActiveTimeLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ConstraintLayout activeTimeLayout;

  @NonNull
  public TextView activeTimeText;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
