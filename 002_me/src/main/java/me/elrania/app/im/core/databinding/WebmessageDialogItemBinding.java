package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root itself is a TextView, so getRoot can be used wherever a TextView is expected.
 */
public final class WebmessageDialogItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView text1;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
