package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Left and right text plus a divider View, under a LinearLayout root.
 */
public final class ItemLlNormalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvLeft;

  @NonNull
  public TextView tvRight;

  @NonNull
  public View viewDivide;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
