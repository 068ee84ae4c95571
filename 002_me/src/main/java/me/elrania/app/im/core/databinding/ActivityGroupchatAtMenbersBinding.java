package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.ListViewForScrollView;

public final class ActivityGroupchatAtMenbersBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ListViewForScrollView listview;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach the back bar's views through
   * that object.
   */
  @NonNull
  public TopbarNavigationBackBinding vBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
