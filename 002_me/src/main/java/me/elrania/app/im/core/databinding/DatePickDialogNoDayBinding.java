/*
 * Binds the date_pick_dialog_no_day picker: cancel and done Buttons, a LinearLayout under
 * no_day_timePicker, and month and year WheelViews. inflate creates it from
 * R.layout.date_pick_dialog_no_day. bind requires five ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.datepicker.WheelView;

/**
 * View binding for <code>date_pick_dialog_no_day.xml</code> resource.
 */
public final class DatePickDialogNoDayBinding implements ViewBinding {
  /**
   * Root, cast to LinearLayout by bind after the five lookups succeed.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCancel;

  @NonNull
  public LinearLayout noDayTimePicker;

  @NonNull
  public Button btnDone;

  /**
   * noDayMonth and noDayYear are WheelViews from the app's datepicker package; a view of another
   * class under either id throws ClassCastException.
   */
  @NonNull
  public WheelView noDayMonth;

  @NonNull
  public WheelView noDayYear;

  private DatePickDialogNoDayBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout noDayTimePicker, @NonNull Button btnDone, @NonNull WheelView noDayMonth,
      @NonNull WheelView noDayYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.noDayTimePicker = noDayTimePicker;
    this.btnDone = btnDone;
    this.noDayMonth = noDayMonth;
    this.noDayYear = noDayYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickDialogNoDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickDialogNoDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root rather than parent; addView needs a non-null
    // parent when attaching.
    View root = inflater.inflate(R.layout.date_pick_dialog_no_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickDialogNoDayBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.no_day_timePicker;
      LinearLayout noDayTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (noDayTimePicker == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.no_day_month;
      WheelView noDayMonth = ViewBindings.findChildViewById(rootView, id);
      if (noDayMonth == null) {
        break missingId;
      }

      id = R.id.no_day_year;
      WheelView noDayYear = ViewBindings.findChildViewById(rootView, id);
      if (noDayYear == null) {
        break missingId;
      }

      // Two Buttons and two WheelViews are among the arguments, so the order must follow the
      // constructor.
      return new DatePickDialogNoDayBinding((LinearLayout) rootView, btnCancel, noDayTimePicker,
          btnDone, noDayMonth, noDayYear);
    }
    // Example: without no_day_timePicker, only btn_cancel is found before the break, and the
    // message names R.id.no_day_timePicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
