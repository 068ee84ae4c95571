package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two TextViews, route IP and route tag, under a LinearLayout root.
 */
public final class CallInfoRoutePathBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvRouteIp;

  @NonNull
  public TextView tvRouteTag;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
