package me.elrania.app.im.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a plain View with no mapped children, so getRoot offers nothing more specific.
 */
public final class ChatMessageItemTypeInvalidBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
