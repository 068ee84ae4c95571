package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose only child is a single TextView.
 */
public final class HistoryLayoutJustAIdBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tempIdForHistoryListview;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
