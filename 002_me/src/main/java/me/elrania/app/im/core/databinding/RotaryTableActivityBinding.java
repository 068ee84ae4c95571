package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.rotarytable.view.RotaryTableView;

/**
 * Rotary table screen. It has the table view, a tip text, an ad banner container, and a title bar
 * whose back control is a nested TopbarNavigationBackBinding rather than a View.
 */
public final class RotaryTableActivityBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public LinearLayout rotaryAdBannerContainer;

  @NonNull
  public RotaryTableView rotaryTableView;

  @NonNull
  public TextView rotaryTitleTips;

  @NonNull
  public RelativeLayout title;

  @NonNull
  public TopbarNavigationBackBinding titleBack;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
