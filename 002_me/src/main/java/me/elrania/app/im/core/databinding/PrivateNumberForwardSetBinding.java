/*
 * Binds the private_number_forward_set layout, a RelativeLayout root with twenty-one children:
 * layouts, buttons, text views, two NoSoftInputEditText fields, an arrow image and two included
 * views. The included views are not stored raw. The one under bind_phone_bottom goes through
 * BindPhoneKeypadLayoutBinding.bind, the one under forward_btn_back goes through
 * TopbarNavigationBackBinding.bind, and the resulting nested bindings become fields. bind looks up
 * all ids in a fixed order and stops at the first missing one, throwing with its name; only when
 * all are found does it build the instance in one constructor call. The inflate overloads inflate
 * the layout and end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NoSoftInputEditText;

public final class PrivateNumberForwardSetBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * A nested binding created from the view under bind_phone_bottom, stored instead of that view.
   */
  @NonNull
  public BindPhoneKeypadLayoutBinding bindPhoneBottom;

  @NonNull
  public RelativeLayout bindPhoneTop;

  /**
   * Likewise a nested binding, made from the view under forward_btn_back.
   */
  @NonNull
  public TopbarNavigationBackBinding forwardBtnBack;

  @NonNull
  public LinearLayout forwardBtnOk;

  @NonNull
  public Button forwardBtnOkText;

  /**
   * The two NoSoftInputEditText fields are separate views found under separate ids:
   * forward_country_bind_phone_number and the same id with a _us suffix.
   */
  @NonNull
  public NoSoftInputEditText forwardCountryBindPhoneNumber;

  @NonNull
  public NoSoftInputEditText forwardCountryBindPhoneNumberUs;

  @NonNull
  public TextView forwardCountryCode;

  /**
   * forwardCountryCodeLayoutHint and forwardCountryCodeLayoutResult are two distinct
   * RelativeLayouts under their own ids, and bind requires both to exist.
   */
  @NonNull
  public RelativeLayout forwardCountryCodeLayoutHint;

  @NonNull
  public RelativeLayout forwardCountryCodeLayoutResult;

  @NonNull
  public TextView forwardCountryCountry;

  @NonNull
  public TextView forwardCountryLeft;

  @NonNull
  public TextView forwardCountryName;

  @NonNull
  public RelativeLayout forwardCountryPhoneLayout;

  @NonNull
  public RelativeLayout forwardCountryPhoneLayoutUs;

  @NonNull
  public TextView forwardCountryRight;

  @NonNull
  public TextView forwardNote;

  @NonNull
  public LinearLayout forwardOkButtonLayout;

  @NonNull
  public RelativeLayout forwardPhoneCountryCode;

  @NonNull
  public ImageView forwardPhoneCountryCodeArrow;

  @NonNull
  public TextView textView1;

  /**
   * Private, so instances only come from bind with all twenty-one entries already non-null.
   */
  private PrivateNumberForwardSetBinding(@NonNull RelativeLayout rootView,
      @NonNull BindPhoneKeypadLayoutBinding bindPhoneBottom, @NonNull RelativeLayout bindPhoneTop,
      @NonNull TopbarNavigationBackBinding forwardBtnBack, @NonNull LinearLayout forwardBtnOk,
      @NonNull Button forwardBtnOkText, @NonNull NoSoftInputEditText forwardCountryBindPhoneNumber,
      @NonNull NoSoftInputEditText forwardCountryBindPhoneNumberUs,
      @NonNull TextView forwardCountryCode, @NonNull RelativeLayout forwardCountryCodeLayoutHint,
      @NonNull RelativeLayout forwardCountryCodeLayoutResult,
      @NonNull TextView forwardCountryCountry, @NonNull TextView forwardCountryLeft,
      @NonNull TextView forwardCountryName, @NonNull RelativeLayout forwardCountryPhoneLayout,
      @NonNull RelativeLayout forwardCountryPhoneLayoutUs, @NonNull TextView forwardCountryRight,
      @NonNull TextView forwardNote, @NonNull LinearLayout forwardOkButtonLayout,
      @NonNull RelativeLayout forwardPhoneCountryCode,
      @NonNull ImageView forwardPhoneCountryCodeArrow, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.bindPhoneBottom = bindPhoneBottom;
    this.bindPhoneTop = bindPhoneTop;
    this.forwardBtnBack = forwardBtnBack;
    this.forwardBtnOk = forwardBtnOk;
    this.forwardBtnOkText = forwardBtnOkText;
    this.forwardCountryBindPhoneNumber = forwardCountryBindPhoneNumber;
    this.forwardCountryBindPhoneNumberUs = forwardCountryBindPhoneNumberUs;
    this.forwardCountryCode = forwardCountryCode;
    this.forwardCountryCodeLayoutHint = forwardCountryCodeLayoutHint;
    this.forwardCountryCodeLayoutResult = forwardCountryCodeLayoutResult;
    this.forwardCountryCountry = forwardCountryCountry;
    this.forwardCountryLeft = forwardCountryLeft;
    this.forwardCountryName = forwardCountryName;
    this.forwardCountryPhoneLayout = forwardCountryPhoneLayout;
    this.forwardCountryPhoneLayoutUs = forwardCountryPhoneLayoutUs;
    this.forwardCountryRight = forwardCountryRight;
    this.forwardNote = forwardNote;
    this.forwardOkButtonLayout = forwardOkButtonLayout;
    this.forwardPhoneCountryCode = forwardPhoneCountryCode;
    this.forwardPhoneCountryCodeArrow = forwardPhoneCountryCodeArrow;
    this.textView1 = textView1;
  }

  /**
   * Returns the root typed as RelativeLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateNumberForwardSetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the root comes back detached, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateNumberForwardSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below attaches instead, so attachToParent true
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.private_number_forward_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateNumberForwardSetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the missing id for the message. With
    // forward_note and text_view1 both absent, only forward_note, checked first, is reported.
    missingId: {
      id = R.id.bind_phone_bottom;
      // Found as a plain View because it is only passed to the nested bind that follows.
      View bindPhoneBottom = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneBottom == null) {
        break missingId;
      }
      // This nested bind runs before any later lookup, so an exception from it leaves bind before
      // missing later ids such as text_view1 are reached.
      BindPhoneKeypadLayoutBinding binding_bindPhoneBottom = BindPhoneKeypadLayoutBinding.bind(bindPhoneBottom);

      id = R.id.bind_phone_top;
      // findChildViewById searches only the descendants of rootView, so an id carried by the root
      // itself is not found here.
      RelativeLayout bindPhoneTop = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneTop == null) {
        break missingId;
      }

      id = R.id.forward_btn_back;
      View forwardBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (forwardBtnBack == null) {
        break missingId;
      }
      // Runs after the forward_btn_back lookup and before forward_btn_ok's. Its result replaces
      // the raw view in the constructor call.
      TopbarNavigationBackBinding binding_forwardBtnBack = TopbarNavigationBackBinding.bind(forwardBtnBack);

      id = R.id.forward_btn_ok;
      LinearLayout forwardBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (forwardBtnOk == null) {
        break missingId;
      }

      id = R.id.forward_btn_ok_text;
      // forwardBtnOkText is a Button found separately from the LinearLayout under forward_btn_ok,
      // and both are required.
      Button forwardBtnOkText = ViewBindings.findChildViewById(rootView, id);
      if (forwardBtnOkText == null) {
        break missingId;
      }

      id = R.id.forward_country_bind_phone_number;
      // The generic result is cast to NoSoftInputEditText on assignment, so a view of another type
      // under this id throws ClassCastException rather than breaking out.
      NoSoftInputEditText forwardCountryBindPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryBindPhoneNumber == null) {
        break missingId;
      }

      id = R.id.forward_country_bind_phone_number_us;
      NoSoftInputEditText forwardCountryBindPhoneNumberUs = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryBindPhoneNumberUs == null) {
        break missingId;
      }

      id = R.id.forward_country_code;
      TextView forwardCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryCode == null) {
        break missingId;
      }

      id = R.id.forward_country_code_layout_hint;
      RelativeLayout forwardCountryCodeLayoutHint = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryCodeLayoutHint == null) {
        break missingId;
      }

      id = R.id.forward_country_code_layout_result;
      RelativeLayout forwardCountryCodeLayoutResult = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryCodeLayoutResult == null) {
        break missingId;
      }

      id = R.id.forward_country_country;
      TextView forwardCountryCountry = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryCountry == null) {
        break missingId;
      }

      id = R.id.forward_country_left;
      TextView forwardCountryLeft = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryLeft == null) {
        break missingId;
      }

      id = R.id.forward_country_name;
      TextView forwardCountryName = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryName == null) {
        break missingId;
      }

      // The id is written with a capital L, unlike the other ids here, and the lookup uses it
      // exactly as named.
      id = R.id.forward_country_phone_Layout;
      RelativeLayout forwardCountryPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryPhoneLayout == null) {
        break missingId;
      }

      id = R.id.forward_country_phone_Layout_us;
      RelativeLayout forwardCountryPhoneLayoutUs = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryPhoneLayoutUs == null) {
        break missingId;
      }

      id = R.id.forward_country_right;
      TextView forwardCountryRight = ViewBindings.findChildViewById(rootView, id);
      if (forwardCountryRight == null) {
        break missingId;
      }

      id = R.id.forward_note;
      TextView forwardNote = ViewBindings.findChildViewById(rootView, id);
      if (forwardNote == null) {
        break missingId;
      }

      id = R.id.forward_ok_button_layout;
      LinearLayout forwardOkButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardOkButtonLayout == null) {
        break missingId;
      }

      id = R.id.forward_phone_country_code;
      RelativeLayout forwardPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (forwardPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.forward_phone_country_code_arrow;
      // Cast to ImageView on assignment, so another view type under this id throws
      // ClassCastException.
      ImageView forwardPhoneCountryCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (forwardPhoneCountryCodeArrow == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The two nested bindings are passed where the views would go. The root must be a
      // RelativeLayout or the cast throws.
      return new PrivateNumberForwardSetBinding((RelativeLayout) rootView, binding_bindPhoneBottom,
          bindPhoneTop, binding_forwardBtnBack, forwardBtnOk, forwardBtnOkText,
          forwardCountryBindPhoneNumber, forwardCountryBindPhoneNumberUs, forwardCountryCode,
          forwardCountryCodeLayoutHint, forwardCountryCodeLayoutResult, forwardCountryCountry,
          forwardCountryLeft, forwardCountryName, forwardCountryPhoneLayout,
          forwardCountryPhoneLayoutUs, forwardCountryRight, forwardNote, forwardOkButtonLayout,
          forwardPhoneCountryCode, forwardPhoneCountryCodeArrow, textView1);
    }
    // Reached only through a break; getResourceName gives the id's full name, for example one
    // ending in :id/forward_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
