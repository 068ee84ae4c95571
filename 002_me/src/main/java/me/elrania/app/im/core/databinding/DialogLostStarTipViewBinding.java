package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the lost-message texts, including two recovery texts, the checkinLvl layout and message,
 * one star ImageView and a close-all Button with its LinearLayout.
 */
public final class DialogLostStarTipViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button buttonCloseAll;

  @NonNull
  public LinearLayout checkinLvl;

  @NonNull
  public TextView checkinMessage;

  @NonNull
  public LinearLayout linearlayoutCloseAll;

  @NonNull
  public TextView lostMessage;

  @NonNull
  public TextView lostMessageRecovery;

  @NonNull
  public TextView lostMessageRecovery2;

  @NonNull
  public TextView lostMessageTitle;

  @NonNull
  public ImageView starOne;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
