package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.datepicker.WheelView;

/**
 * View binding for <code>date_pick_dialog_no_day.xml</code> resource.
 */
public final class DatePickDialogNoDayBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCancel;

  @NonNull
  public LinearLayout noDayTimePicker;

  @NonNull
  public Button btnDone;

  /**
   * Only month and year wheels exist here; there is no day wheel, and both fields carry a noDay
   * prefix.
   */
  @NonNull
  public WheelView noDayMonth;

  @NonNull
  public WheelView noDayYear;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
