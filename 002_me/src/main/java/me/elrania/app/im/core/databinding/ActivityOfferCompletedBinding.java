package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the offer completed screen's root and views. These fields are not final and have no
 * constructor or bind method here.
 */
public final class ActivityOfferCompletedBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding btnBack;

  @NonNull
  public Button btnOk;

  @NonNull
  public TextView tvTime;

  @NonNull
  public TextView usageTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
