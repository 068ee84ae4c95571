/*
 * Binds the date_pick_both picker: cancel and done Buttons, a LinearLayout under time_picker, day,
 * month and year WheelViews, and month and week texts. inflate creates it from
 * R.layout.date_pick_both. bind requires eight ids in the written order and throws a
 * NullPointerException naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.datepicker.WheelView;

/**
 * View binding for <code>date_pick_both.xml</code> resource.
 */
public final class DatePickBothBinding implements ViewBinding {
  /**
   * Root, cast to LinearLayout by bind after all eight lookups succeed.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCancel;

  @NonNull
  public LinearLayout timePicker;

  @NonNull
  public Button btnDone;

  /**
   * day, month and year are WheelViews from the app's datepicker package; a view of another class
   * under any of these ids throws ClassCastException in bind.
   */
  @NonNull
  public WheelView day;

  /**
   * tvMonth and tvWeek are TextViews separate from the month WheelView.
   */
  @NonNull
  public TextView tvMonth;

  @NonNull
  public WheelView month;

  @NonNull
  public TextView tvWeek;

  @NonNull
  public WheelView year;

  /**
   * Private; bind passes only references already checked for null.
   */
  private DatePickBothBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout timePicker, @NonNull Button btnDone, @NonNull WheelView day,
      @NonNull TextView tvMonth, @NonNull WheelView month, @NonNull TextView tvWeek,
      @NonNull WheelView year) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.timePicker = timePicker;
    this.btnDone = btnDone;
    this.day = day;
    this.tvMonth = tvMonth;
    this.month = month;
    this.tvWeek = tvWeek;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickBothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickBothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; addView then attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.date_pick_both, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickBothBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it on the missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.time_picker;
      LinearLayout timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Three WheelViews, two Buttons and two TextViews are among these arguments, so their order
      // must match the constructor.
      return new DatePickBothBinding((LinearLayout) rootView, btnCancel, timePicker, btnDone, day,
          tvMonth, month, tvWeek, year);
    }
    // Example: if year is absent, the first seven lookups pass and the message names R.id.year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
