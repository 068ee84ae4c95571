/*
 * Binds the point_user_grade_tag layout, whose root is itself a TextView, so the binding has no
 * child lookups. The root is exposed both through getRoot and as the field tvGrade, which refer to
 * the same object.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PointUserGradeTagBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView tvGrade;

  private PointUserGradeTagBinding(@NonNull TextView rootView, @NonNull TextView tvGrade) {
    this.rootView = rootView;
    this.tvGrade = tvGrade;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PointUserGradeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointUserGradeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.point_user_grade_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointUserGradeTagBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts below, which accept null, and yield a
    // binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvGrade is rootView itself, not a child, so text set through either field shows in the same
    // view.
    TextView tvGrade = (TextView) rootView;

    return new PointUserGradeTagBinding((TextView) rootView, tvGrade);
  }
}
