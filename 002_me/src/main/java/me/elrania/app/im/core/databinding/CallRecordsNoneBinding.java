/*
 * Gives typed access to the call_records_none layout, a RelativeLayout root with a LinearLayout
 * and a TextView. CallRecordsDetailBinding.bind passes its rl_no_records view here, so that view
 * must satisfy these checks too.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallRecordsNoneBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * A LinearLayout child, separate from the RelativeLayout root.
   */
  @NonNull
  public LinearLayout llDatePicker;

  @NonNull
  public TextView tvDatePicker;

  private CallRecordsNoneBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDatePicker, @NonNull TextView tvDatePicker) {
    this.rootView = rootView;
    this.llDatePicker = llDatePicker;
    this.tvDatePicker = tvDatePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallRecordsNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallRecordsNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_records_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ll_date_picker, then tv_date_picker, and throws naming the first one absent. A rootView
   * that is not a ViewGroup makes findChildViewById return null, so the message then names
   * ll_date_picker.
   */
  @NonNull
  public static CallRecordsNoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_date_picker;
      LinearLayout llDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (llDatePicker == null) {
        break missingId;
      }

      id = R.id.tv_date_picker;
      TextView tvDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePicker == null) {
        break missingId;
      }

      // Casting to RelativeLayout happens after both lookups, so a root of another ViewGroup class
      // with both children present fails with ClassCastException.
      return new CallRecordsNoneBinding((RelativeLayout) rootView, llDatePicker, tvDatePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
