package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Yearly pay entry screen: three buttons, an llRight LinearLayout, a RelativeLayout container and
 * four texts, under a LinearLayout root.
 */
public final class ActivityYearPayEnter2Binding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnContinue;

  @NonNull
  public Button btnExtendNow;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout llRight;

  @NonNull
  public RelativeLayout rlPayYearlyContainer;

  @NonNull
  public TextView tvNote;

  @NonNull
  public TextView tvSavePresent;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TextView tvYearlyTip;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
