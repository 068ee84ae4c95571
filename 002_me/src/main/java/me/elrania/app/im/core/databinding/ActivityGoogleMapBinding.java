package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

/**
 * The root is a RelativeLayout, and only getRoot exposes it.
 */
public final class ActivityGoogleMapBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout locationBottom;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach the top bar's views through
   * that object.
   */
  @NonNull
  public TopbarNavigationBackBinding locationCancel;

  @NonNull
  public LinearLayout locationChoose;

  @NonNull
  public LinearLayout locationDirection;

  @NonNull
  public Button locationDirectionBtn;

  @NonNull
  public MapView map;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
