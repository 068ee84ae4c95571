package me.elrania.app.im.core.databinding;

import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_dialog_listview.xml</code> resource.
 */
public final class CustomDialogListviewBinding implements ViewBinding {
  @NonNull
  private ListView rootView;

  @NonNull
  public ListView selectDialogListview;

  /**
   * The root is a ListView, so getRoot() returns a ListView with no cast needed.
   */
  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

}
