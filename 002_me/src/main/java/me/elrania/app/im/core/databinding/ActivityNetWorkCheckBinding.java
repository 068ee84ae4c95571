package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityNetWorkCheckBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout connectedToElrania;

  @NonNull
  public FrameLayout flClose;

  @NonNull
  public FrameLayout flMore;

  @NonNull
  public TextView networkCheckTitle;

  /**
   * noConnectToElrania and notConnectedToElrania are two separate LinearLayouts. The names
   * differ by a few letters, so check which one is meant.
   */
  @NonNull
  public LinearLayout noConnectToElrania;

  @NonNull
  public LinearLayout notConnectToTheNetwork;

  @NonNull
  public LinearLayout notConnectedToElrania;

  @NonNull
  public View viewDivide;

  @NonNull
  public RelativeLayout webviewTopLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
