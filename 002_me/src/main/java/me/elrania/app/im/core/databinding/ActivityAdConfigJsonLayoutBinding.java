package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayout root and its child views. configActivityButtonBack is a nested binding, not
 * a View.
 */
public final class ActivityAdConfigJsonLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public TextView tvAdConfigVersion;

  @NonNull
  public TextView tvEdit;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
