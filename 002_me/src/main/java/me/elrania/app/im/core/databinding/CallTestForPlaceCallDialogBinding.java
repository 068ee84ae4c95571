package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two-button dialog with a close image and a show-next option made of layoutShowNext and
 * rbShowNext.
 */
public final class CallTestForPlaceCallDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView btnClose;

  @NonNull
  public Button btnLeft;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout layoutShowNext;

  @NonNull
  public RadioButton rbShowNext;

  @NonNull
  public TextView textChoose;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
