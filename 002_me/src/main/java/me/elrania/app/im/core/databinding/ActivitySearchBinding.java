package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the search screen: a ListView for results and a plain View named vBg.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final View vBg;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.listview = listview;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
