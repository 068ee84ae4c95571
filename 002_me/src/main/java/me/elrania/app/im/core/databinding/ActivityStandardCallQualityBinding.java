package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the standard call quality screen: a toggle with its title and text, a type row, a
 * settings section, and a ListView of supported countries.
 */
public final class ActivityStandardCallQualityBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llStandardCallQualitySetting;

  @NonNull
  public TopbarNavigationBackBinding standardCallQualityBack;

  @NonNull
  public ToggleButton standardCallQualityButton;

  @NonNull
  public LinearLayout standardCallQualityLl;

  @NonNull
  public TextView standardCallQualityText;

  @NonNull
  public TextView standardCallQualityTitle;

  @NonNull
  public RelativeLayout standardCallQualityType;

  @NonNull
  public ListView supportCountryList;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
