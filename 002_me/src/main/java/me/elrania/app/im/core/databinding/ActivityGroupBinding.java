package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * This field is a TopbarNavigationBackBinding rather than a widget. Go through that object for
   * the back bar's views.
   */
  @NonNull
  public TopbarNavigationBackBinding activityGroupBack;

  @NonNull
  public ListView activityGroupLv;

  @NonNull
  public TextView activityGroupTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
