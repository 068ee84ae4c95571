package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Profile field item with an EditText and a TextView for the value, plus arrow and delete icons in
 * a FrameLayout.
 */
public final class ItemProfileNormalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public EditText edtText;

  @NonNull
  public FrameLayout flIcon;

  @NonNull
  public ImageView ivIconArrow;

  @NonNull
  public ImageView ivIconDelete;

  @NonNull
  public RelativeLayout rlContainer;

  @NonNull
  public TextView tvLabel;

  @NonNull
  public TextView tvText;

  @NonNull
  public View viewDivideBottom;

  @NonNull
  public View viewDivideMidTop;

  @NonNull
  public View viewDivideTop;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
