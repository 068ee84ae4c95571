package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the dialog's root LinearLayout, title, text with its layout, and left and right buttons
 * each paired with a LinearLayout. btnClose is an ImageView, not a Button.
 */
public final class DialogTitleTextBtnNewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView btnClose;

  @NonNull
  public Button btnLeft;

  @NonNull
  public LinearLayout btnLeftLayout;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout btnRightLayout;

  @NonNull
  public TextView dialogText;

  @NonNull
  public LinearLayout dialogTextLayout;

  @NonNull
  public TextView dialogTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
