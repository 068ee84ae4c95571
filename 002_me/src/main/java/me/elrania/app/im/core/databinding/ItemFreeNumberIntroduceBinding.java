package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Free number introduction row with an image, a title and a description under a LinearLayout root.
 */
public final class ItemFreeNumberIntroduceBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivIntroduce;

  @NonNull
  public TextView tvDesc;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
