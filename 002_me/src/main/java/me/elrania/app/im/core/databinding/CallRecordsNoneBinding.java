package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Used as the rlNoRecords field of CallRecordsDetailBinding, so its date picker fields are reached
 * through that field.
 */
public final class CallRecordsNoneBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout llDatePicker;

  @NonNull
  public TextView tvDatePicker;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
