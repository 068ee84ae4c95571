package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * imgEdit is a TextView, not an image view. progress is a plain View, so anything beyond base View
 * needs a cast.
 */
public final class ProfileBgImgItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public TextView imgEdit;

  @NonNull
  public ImageView mvContent;

  @NonNull
  public View progress;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
