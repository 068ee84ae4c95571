package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
 */
public final class ActivityMessageSearchBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ListView conListview;

  @NonNull
  public ImageView ivSearch;

  @NonNull
  public ImageView ivSearchClear;

  /**
   * This is a nested binding object, not a View.
   */
  @NonNull
  public TopbarNavigationBackBinding searchHeadBack;

  @NonNull
  public EditText searchEdit;

  @NonNull
  public ListView searchListview;

  @NonNull
  public RelativeLayout rlSearchbar;

  @NonNull
  public RelativeLayout rlTopbar;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
