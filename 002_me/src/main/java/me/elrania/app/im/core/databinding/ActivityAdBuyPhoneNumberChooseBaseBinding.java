package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayout root and its child views. viewBack is a nested TopbarNavigationBackBinding,
 * not a View, so reach its widgets through it.
 */
public final class ActivityAdBuyPhoneNumberChooseBaseBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout flContainer;

  @NonNull
  public ListView listView;

  @NonNull
  public LinearLayout llNoMatched;

  @NonNull
  public TextView tvNoMatched;

  @NonNull
  public TextView tvTest;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TopbarNavigationBackBinding viewBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
