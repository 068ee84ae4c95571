package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the folder popup. margin is typed only as View, so anything beyond base View methods
 * needs a cast by the caller.
 */
public final class PickerPopFolderBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ListView listView;

  @NonNull
  public View margin;

  @NonNull
  public FrameLayout masker;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
