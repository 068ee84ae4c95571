package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the call record cost dialog. getRoot returns the outer LinearLayout; every
 * other field points at a view inside it, and all are marked non-null.
 */
public final class DialogCallRecordCostBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View buttonDivider;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public ToggleButton disclaimerCallRecordingTb;

  @NonNull
  public TextView disclaimerCallRecordingText;

  @NonNull
  public TextView message;

  @NonNull
  public Button negative;

  @NonNull
  public Button positive;

  @NonNull
  public TextView titleMessage;

  @NonNull
  public RelativeLayout titlePanel;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
