package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as a plain View, not a specific layout class.
 */
public final class IncludeIntetopChargeInfoPayDetailBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @NonNull
  public TextView payInfoCardProcessFee;

  @NonNull
  public LinearLayout payInfoCcardProcessTipLayout;

  @NonNull
  public LinearLayout payInfoTipLayout;

  @NonNull
  public TextView payInfoTransactionFee;

  @NonNull
  public TextView tvRechargeBonusValue;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
