package me.elrania.app.im.core.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallOutEndBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  /**
   * The root and this field are both ImageView, and getRoot() narrows its return type to match.
   */
  @NonNull
  public ImageView callOutEnd;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
