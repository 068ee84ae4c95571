package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGroupCallControlBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * This field is a TopbarNavigationBackBinding, while groupCallControlTopbar below is a plain
   * RelativeLayout. Do not confuse the two.
   */
  @NonNull
  public TopbarNavigationBackBinding groupCallControlBack;

  @NonNull
  public LinearLayout groupCallControlDone;

  @NonNull
  public ListView groupCallControlList;

  @NonNull
  public RelativeLayout groupCallControlTopbar;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
