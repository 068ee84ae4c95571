package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds typed handles to the views of a dialog layout under a FrameLayout root: title, message,
 * three buttons and their containers.
 */
public final class DialogManagerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public View buttonDivider1;

  @NonNull
  public View buttonDivider2;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public Button dialogBtnBottom;

  @NonNull
  public Button dialogBtnMidle;

  @NonNull
  public Button dialogBtnTop;

  @NonNull
  public LinearLayout dialogLlBottom;

  @NonNull
  public LinearLayout dialogLlMidle;

  @NonNull
  public RelativeLayout dialogRlTitle;

  @NonNull
  public TextView dialogTvMsg;

  @NonNull
  public TextView dialogTvTitle;

  @NonNull
  public TextView note;

  @NonNull
  public ImageButton titleMessageCancel;

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
