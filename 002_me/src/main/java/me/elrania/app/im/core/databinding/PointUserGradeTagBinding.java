package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both the root and tvGrade are TextView. getRoot returns rootView, not tvGrade.
 */
public final class PointUserGradeTagBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView tvGrade;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
