package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One list row holds the number text, its selection radio and two divider lines. delimiterLine and
 * delimiterLineLonger are separate views, so either can be toggled independently.
 */
public final class SmsSelectPrivateNumberListItemBinding implements ViewBinding {
  @NonNull
  public final TextView privatePnTv;

  @NonNull
  public final RadioButton smsSelectPnRadio;

  @NonNull
  public final LinearLayout delimiterLine;

  @NonNull
  public final LinearLayout delimiterLineLonger;

  @NonNull
  private final RelativeLayout rootView;

  private SmsSelectPrivateNumberListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView privatePnTv, @NonNull RadioButton smsSelectPnRadio,
      @NonNull LinearLayout delimiterLine, @NonNull LinearLayout delimiterLineLonger) {
    this.rootView = rootView;
    this.privatePnTv = privatePnTv;
    this.smsSelectPnRadio = smsSelectPnRadio;
    this.delimiterLine = delimiterLine;
    this.delimiterLineLonger = delimiterLineLonger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
