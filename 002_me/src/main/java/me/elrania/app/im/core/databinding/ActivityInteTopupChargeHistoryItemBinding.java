package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Binding for one history row. The root is returned by getRoot.
 */
public final class ActivityInteTopupChargeHistoryItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ccardArrow;

  @NonNull
  public TextView chargeHistoryDate;

  /**
   * The field is typed as AlwaysMarqueeTextView rather than TextView, so only that type can be
   * assigned here.
   */
  @NonNull
  public AlwaysMarqueeTextView chargeHistoryPhoneNumber;

  @NonNull
  public TextView chargeHistoryPrice;

  @NonNull
  public ImageView chargeHistoryStatusIcon;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
