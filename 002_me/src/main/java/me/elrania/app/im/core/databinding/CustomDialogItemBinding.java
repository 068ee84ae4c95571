package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_dialog_item.xml</code> resource.
 */
public final class CustomDialogItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView text1;

  /**
   * The layout root is itself a TextView, and this returns that TextView.
   */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
