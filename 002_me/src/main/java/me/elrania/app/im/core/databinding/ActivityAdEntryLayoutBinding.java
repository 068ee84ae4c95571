package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.mvp.test.TextViewSwitch;

/**
 * Holds a LinearLayout root. Its switches are TextViewSwitch, editFbTestId is an EditText, and
 * configActivityButtonBack is a nested binding rather than a View.
 */
public final class ActivityAdEntryLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public EditText editFbTestId;

  @NonNull
  public TextViewSwitch switchFbTestMode;

  @NonNull
  public TextViewSwitch switchNewOneTestMode;

  @NonNull
  public TextViewSwitch switchNewTwoTestMode;

  @NonNull
  public TextViewSwitch switchVideoOfferTestMode;

  @NonNull
  public TextView tvTestMode;

  @NonNull
  public TextView tvTestNewOne;

  @NonNull
  public TextView tvTestNewTwo;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
