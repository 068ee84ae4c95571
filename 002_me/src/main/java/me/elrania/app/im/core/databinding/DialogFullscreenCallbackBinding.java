package me.elrania.app.im.core.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Three CheckBoxes, Cb1 to Cb3, with a cancel ImageView and a TextView; getRoot narrows the root
 * to LinearLayout.
 */
public final class DialogFullscreenCallbackBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView dialogFullscreenCallbackCancel;

  @NonNull
  public CheckBox dialogFullscreenCallbackCb1;

  @NonNull
  public CheckBox dialogFullscreenCallbackCb2;

  @NonNull
  public CheckBox dialogFullscreenCallbackCb3;

  @NonNull
  public TextView dialogFullscreenCallbackText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
