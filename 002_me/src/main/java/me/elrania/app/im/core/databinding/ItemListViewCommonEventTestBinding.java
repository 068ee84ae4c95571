package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a ListView inside a LinearLayout root; getRoot returns the LinearLayout, not the list.
 */
public final class ItemListViewCommonEventTestBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ListView listView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
