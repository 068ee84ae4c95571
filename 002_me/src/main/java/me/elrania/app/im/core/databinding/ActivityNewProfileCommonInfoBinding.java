package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings, rootView and getRoot are typed as plain View, so callers must cast to
 * reach layout-specific methods.
 */
public final class ActivityNewProfileCommonInfoBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @NonNull
  public ConstraintLayout addressLayout;

  @NonNull
  public TextView addressText;

  @NonNull
  public TextView addressTitle;

  @NonNull
  public ConstraintLayout ageLayout;

  /**
   * ageLayout has ageText but no title field, unlike the address and from groups.
   */
  @NonNull
  public TextView ageText;

  @NonNull
  public ConstraintLayout fromLayout;

  @NonNull
  public TextView fromText;

  @NonNull
  public TextView fromTitle;

  @NonNull
  public ImageView ivArrow;

  @NonNull
  public ImageView ivPet;

  @NonNull
  public ConstraintLayout maritalLayout;

  @NonNull
  public TextView maritalText;

  @NonNull
  public ConstraintLayout petLayout;

  @NonNull
  public TextView petTitle;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
