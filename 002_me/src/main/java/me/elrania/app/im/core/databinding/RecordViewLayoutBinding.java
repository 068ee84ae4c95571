package me.elrania.app.im.core.databinding;

import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.recordbutton.ShimmerFrameLayout;

/**
 * Views of the voice record bar. counterTv is a Chronometer despite its name, so it has timer
 * methods as well as text.
 */
public final class RecordViewLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView arrow;

  @NonNull
  public TextView cancel;

  @NonNull
  public Chronometer counterTv;

  @NonNull
  public ImageView glowingMic;

  @NonNull
  public RelativeLayout parentLayout;

  @NonNull
  public ShimmerFrameLayout shimmerLayout;

  @NonNull
  public TextView slideToCancel;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
