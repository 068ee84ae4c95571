package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * imgTV is typed as plain View, so image or text methods on it need a cast by the caller.
 */
public final class PopupMenuItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View imgTV;

  @NonNull
  public TextView textViews;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
