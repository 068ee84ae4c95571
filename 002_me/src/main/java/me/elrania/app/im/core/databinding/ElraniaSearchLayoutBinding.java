package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ElraniaSearchLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout contactsSearchResultDefault;

  @NonNull
  public ListView contactsSearchResultListview;

  /**
   * A nested binding rather than a View, so the included layout's views are reached through it.
   */
  @NonNull
  public NoSearchContactLayoutBinding contactsSearchResultNull;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
