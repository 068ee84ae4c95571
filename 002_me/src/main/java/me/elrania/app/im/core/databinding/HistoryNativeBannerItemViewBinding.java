package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row holder whose only child reference is a divider view.
 */
public final class HistoryNativeBannerItemViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View itemDivideMid;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
