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
 * Dialog binding with title, content and button panels. getRoot returns the FrameLayout root
 * rather than any panel.
 */
public final class PrivacyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public Button button1;

  @NonNull
  public Button button2;

  @NonNull
  public View buttonDivider1;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public TextView message;

  @NonNull
  public TextView note;

  @NonNull
  public TextView titleMessage;

  /**
   * titleMessageCancel is an ImageButton, a separate field from button1 and button2.
   */
  @NonNull
  public ImageButton titleMessageCancel;

  @NonNull
  public RelativeLayout titlePanel;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
