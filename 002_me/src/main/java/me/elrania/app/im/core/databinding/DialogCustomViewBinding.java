package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are the title, content, divider and rlOk views; getRoot narrows the root type to
 * RelativeLayout.
 */
public final class DialogCustomViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public View divider;

  @NonNull
  public RelativeLayout rlOk;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
