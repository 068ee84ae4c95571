package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the offer location tips screen's root and views. Fields are not final and nothing here
 * assigns them.
 */
public final class ActivityOfferLocationTipsBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public Button offerLocationEnablebtn;

  @NonNull
  public ImageView offerLocationIco;

  @NonNull
  public TextView offerLocationSkiptext;

  @NonNull
  public TextView settingsTitle;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
