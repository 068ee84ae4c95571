/*
 * Gives typed access to the call_setting_type_callback_number_select layout, a LinearLayout root
 * with two parallel groups, main and second. Each group is made of a RelativeLayout, a RadioButton
 * and a TextView, and a LinearLayout sits between the groups in lookup order. bind checks the
 * seven ids in field order and throws naming the first one absent; inflate always ends in bind.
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

public final class CallSettingTypeCallbackNumberSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Heads the main group; the three select_phone_main ids are looked up before
   * select_phone_number_layout.
   */
  @NonNull
  public RelativeLayout selectPhoneMain;

  /**
   * Bound as RadioButton; the binding keeps no tie between this and selectPhoneSecondRadio.
   */
  @NonNull
  public RadioButton selectPhoneMainRadio;

  @NonNull
  public TextView selectPhoneMainText;

  @NonNull
  public LinearLayout selectPhoneNumberLayout;

  /**
   * Heads the second group, whose three ids are checked last.
   */
  @NonNull
  public RelativeLayout selectPhoneSecond;

  @NonNull
  public RadioButton selectPhoneSecondRadio;

  @NonNull
  public TextView selectPhoneSecondText;

  /**
   * Private and called only from bind, with seven non-null children.
   */
  private CallSettingTypeCallbackNumberSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout selectPhoneMain, @NonNull RadioButton selectPhoneMainRadio,
      @NonNull TextView selectPhoneMainText, @NonNull LinearLayout selectPhoneNumberLayout,
      @NonNull RelativeLayout selectPhoneSecond, @NonNull RadioButton selectPhoneSecondRadio,
      @NonNull TextView selectPhoneSecondText) {
    this.rootView = rootView;
    this.selectPhoneMain = selectPhoneMain;
    this.selectPhoneMainRadio = selectPhoneMainRadio;
    this.selectPhoneMainText = selectPhoneMainText;
    this.selectPhoneNumberLayout = selectPhoneNumberLayout;
    this.selectPhoneSecond = selectPhoneSecond;
    this.selectPhoneSecondRadio = selectPhoneSecondRadio;
    this.selectPhoneSecondText = selectPhoneSecondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallSettingTypeCallbackNumberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the add happens after inflation, so bind still
   * receives the layout's own root.
   */
  @NonNull
  public static CallSettingTypeCallbackNumberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_setting_type_callback_number_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallSettingTypeCallbackNumberSelectBinding bind(@NonNull View rootView) {
    int id;
    // For example, if select_phone_second_radio is missing, the main group, the number layout and
    // select_phone_second are found first. id is left at R.id.select_phone_second_radio, and
    // select_phone_second_text is never searched.
    missingId: {
      id = R.id.select_phone_main;
      RelativeLayout selectPhoneMain = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneMain == null) {
        break missingId;
      }

      id = R.id.select_phone_main_radio;
      RadioButton selectPhoneMainRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneMainRadio == null) {
        break missingId;
      }

      id = R.id.select_phone_main_text;
      TextView selectPhoneMainText = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneMainText == null) {
        break missingId;
      }

      id = R.id.select_phone_number_layout;
      LinearLayout selectPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.select_phone_second;
      RelativeLayout selectPhoneSecond = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneSecond == null) {
        break missingId;
      }

      id = R.id.select_phone_second_radio;
      RadioButton selectPhoneSecondRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneSecondRadio == null) {
        break missingId;
      }

      id = R.id.select_phone_second_text;
      TextView selectPhoneSecondText = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneSecondText == null) {
        break missingId;
      }

      // Casting to LinearLayout runs after all seven lookups, so a root of another class fails
      // with ClassCastException.
      return new CallSettingTypeCallbackNumberSelectBinding((LinearLayout) rootView,
          selectPhoneMain, selectPhoneMainRadio, selectPhoneMainText, selectPhoneNumberLayout,
          selectPhoneSecond, selectPhoneSecondRadio, selectPhoneSecondText);
    }
    // Resolves the failed id to its package:id/entry name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
