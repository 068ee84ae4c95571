/*
 * Wraps the call_bad_quality_hint layout, a single TextView that serves as both the root and the
 * tvCallQualityBad field.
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

public final class CallBadQualityHintBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  /**
   * The same object as rootView, so getRoot() == tvCallQualityBad for every instance.
   */
  @NonNull
  public TextView tvCallQualityBad;

  private CallBadQualityHintBinding(@NonNull TextView rootView,
      @NonNull TextView tvCallQualityBad) {
    this.rootView = rootView;
    this.tvCallQualityBad = tvCallQualityBad;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallBadQualityHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallBadQualityHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_bad_quality_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallBadQualityHintBinding bind(@NonNull View rootView) {
    // A null root is rejected here with NullPointerException("rootView"), since the casts below
    // would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id search: the root itself becomes this field. This class therefore has no missing-id
    // path, and a non-TextView root fails with ClassCastException at this cast.
    TextView tvCallQualityBad = (TextView) rootView;

    return new CallBadQualityHintBinding((TextView) rootView, tvCallQualityBad);
  }
}
