package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>count_up_time.xml</code> resource.
 */
public final class CountUpTimeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout bindCodeTimeLayout;

  @NonNull
  public TextView bindCodeTimeText;

  /**
   * Both root and bindCodeTimeLayout are RelativeLayouts; this returns the outer one.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
