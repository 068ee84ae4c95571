package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.datepicker.WheelView;

/**
 * View binding for <code>date_pick_both.xml</code> resource.
 */
public final class DatePickBothBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCancel;

  @NonNull
  public LinearLayout timePicker;

  @NonNull
  public Button btnDone;

  /**
   * Three WheelViews, day, month and year, are bound here. DatePickDialogNoDayBinding has only
   * month and year, named noDayMonth and noDayYear.
   */
  @NonNull
  public WheelView day;

  @NonNull
  public TextView tvMonth;

  @NonNull
  public WheelView month;

  @NonNull
  public TextView tvWeek;

  @NonNull
  public WheelView year;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
