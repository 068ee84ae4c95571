/*
 * Inflates or binds one sms_select_private_number_list_item row: a RelativeLayout holding a
 * TextView, a RadioButton and two LinearLayouts with delimiter ids. bind checks the four ids in
 * order and builds the holder only if all exist. Callers then reach the row's views through its
 * fields rather than searching again.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * One instance covers one inflated row; two rows need two bind calls because each holder
 * references its own tree.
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

  @NonNull
  public static SmsSelectPrivateNumberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsSelectPrivateNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row root, which bind needs; attaching, if
    // asked, is done by addView.
    View root = inflater.inflate(R.layout.sms_select_private_number_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsSelectPrivateNumberListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_pn_tv;
      TextView privatePnTv = ViewBindings.findChildViewById(rootView, id);
      if (privatePnTv == null) {
        break missingId;
      }

      id = R.id.sms_select_pn_radio;
      RadioButton smsSelectPnRadio = ViewBindings.findChildViewById(rootView, id);
      if (smsSelectPnRadio == null) {
        break missingId;
      }

      // delimiter_line and delimiter_line_longer are distinct ids, and both are required.
      id = R.id.delimiter_line;
      LinearLayout delimiterLine = ViewBindings.findChildViewById(rootView, id);
      if (delimiterLine == null) {
        break missingId;
      }

      id = R.id.delimiter_line_longer;
      LinearLayout delimiterLineLonger = ViewBindings.findChildViewById(rootView, id);
      if (delimiterLineLonger == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new SmsSelectPrivateNumberListItemBinding((RelativeLayout) rootView, privatePnTv,
          smsSelectPnRadio, delimiterLine, delimiterLineLonger);
    }
    // For example, a row without sms_select_pn_radio exits after one successful lookup with id at
    // R.id.sms_select_pn_radio, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
