package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A single TextView inside a LinearLayout root.
 */
public final class SampleTextViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView textview;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
