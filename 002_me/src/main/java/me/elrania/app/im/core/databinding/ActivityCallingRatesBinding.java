/*
 * Connects the activity_calling_rates layout to typed references, two of which are nested
 * bindings. The view under calling_rates_back becomes a TopbarNavigationBackBinding, and the view
 * under calling_rates_phone_layout becomes an ActivityCallingRatesQueryPhoneBinding. inflate
 * builds the tree and passes it to bind. bind looks up 17 required children in the order written,
 * wraps those two views as soon as they are found, and passes everything, with the root cast to
 * LinearLayout, to the private constructor. A missing child stops bind with NullPointerException
 * naming its id. ActivityCallingRatesQueryPhoneBinding.bind checks 16 children of its own, so one
 * call here validates that subtree as well.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * UI Block - CallingRates
 */
public final class ActivityCallingRatesBinding implements ViewBinding {

  /**
   * Set once, through the constructor, from the view bind received cast to LinearLayout. getRoot
   * returns it unchanged.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Callback toggle
   */
  @NonNull
  public ToggleButton callRateCallbackTb;

  /**
   * Callback text
   */
  @NonNull
  public TextView callRateCallbackText;

  /**
   * Call rate help icon
   */
  @NonNull
  public ImageView callRateHelpText;

  /**
   * Search button
   */
  @NonNull
  public Button callRateSearchBtn;

  /**
   * Call rate help view
   */
  @NonNull
  public LinearLayout callRatesHelpLayout;

  /**
   * Top bar navigation icon
   */
  @NonNull
  public TopbarNavigationBackBinding callingRatesBack;

  /**
   * Call rates country layout
   */
  @NonNull
  public ScrollView callingRatesCountryLayout;

  /**
   * Code layout
   */
  @NonNull
  public RelativeLayout callingRatesCodeLayout;

  /**
   * UI partition line
   */
  @NonNull
  public View callingRatesDivider;

  /**
   * Hint text
   */
  @NonNull
  public TextView callingRatesHintText;

  /**
   * Call rates phone layout
   */
  @NonNull
  public ActivityCallingRatesQueryPhoneBinding callingRatesPhoneLayout;

  /**
   * Phone number edit
   */
  @NonNull
  public EditText callingRatesPhoneNumber;

  /**
   * Select contact button
   */
  @NonNull
  public ImageView callingRatesSelectContact;

  /**
   * Phone code hint
   */
  @NonNull
  public TextView callingRatesTvCode;

  /**
   * Country hint
   */
  @NonNull
  public TextView callingRatesTvCountry;

  /**
   * Found under calling_rates_tv_left, the sixteenth of the 17 lookups. bind would have thrown
   * before construction had it been absent.
   */
  @NonNull
  public TextView callingRatesTvLeft;

  /**
   * Found under calling_rates_tv_right, the last lookup. It is reported as missing only when every
   * earlier lookup and both nested binds succeeded.
   */
  @NonNull
  public TextView callingRatesTvRight;

  /**
   * Takes the 17 child references in the order bind found them. The two nested sections arrive
   * already wrapped as bindings, not as raw views.
   */
  private ActivityCallingRatesBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton callRateCallbackTb, @NonNull TextView callRateCallbackText,
      @NonNull ImageView callRateHelpText, @NonNull Button callRateSearchBtn,
      @NonNull LinearLayout callRatesHelpLayout,
      @NonNull TopbarNavigationBackBinding callingRatesBack,
      @NonNull ScrollView callingRatesCountryLayout, @NonNull RelativeLayout callingRatesCodeLayout,
      @NonNull View callingRatesDivider, @NonNull TextView callingRatesHintText,
      @NonNull ActivityCallingRatesQueryPhoneBinding callingRatesPhoneLayout,
      @NonNull EditText callingRatesPhoneNumber, @NonNull ImageView callingRatesSelectContact,
      @NonNull TextView callingRatesTvCode, @NonNull TextView callingRatesTvCountry,
      @NonNull TextView callingRatesTvLeft, @NonNull TextView callingRatesTvRight) {
    this.rootView = rootView;
    this.callRateCallbackTb = callRateCallbackTb;
    this.callRateCallbackText = callRateCallbackText;
    this.callRateHelpText = callRateHelpText;
    this.callRateSearchBtn = callRateSearchBtn;
    this.callRatesHelpLayout = callRatesHelpLayout;
    this.callingRatesBack = callingRatesBack;
    this.callingRatesCountryLayout = callingRatesCountryLayout;
    this.callingRatesCodeLayout = callingRatesCodeLayout;
    this.callingRatesDivider = callingRatesDivider;
    this.callingRatesHintText = callingRatesHintText;
    this.callingRatesPhoneLayout = callingRatesPhoneLayout;
    this.callingRatesPhoneNumber = callingRatesPhoneNumber;
    this.callingRatesSelectContact = callingRatesSelectContact;
    this.callingRatesTvCode = callingRatesTvCode;
    this.callingRatesTvCountry = callingRatesTvCountry;
    this.callingRatesTvLeft = callingRatesTvLeft;
    this.callingRatesTvRight = callingRatesTvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallingRatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root carries no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallingRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned view is the inflated root
    // and not the parent. The parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_calling_rates, parent, false);
    // With attachToParent true a non-null parent is required; a null parent fails at addView with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallingRatesBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding the failed resource. For example, if
    // calling_rates_divider and calling_rates_tv_code are both absent, the divider comes ninth and
    // tv_code fourteenth, so the divider is reported.
    missingId: {
      id = R.id.call_rate_callback_tb;
      // The generic lookup casts at the assignment, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      ToggleButton callRateCallbackTb = ViewBindings.findChildViewById(rootView, id);
      if (callRateCallbackTb == null) {
        break missingId;
      }

      id = R.id.call_rate_callback_text;
      TextView callRateCallbackText = ViewBindings.findChildViewById(rootView, id);
      if (callRateCallbackText == null) {
        break missingId;
      }

      id = R.id.call_rate_help_text;
      ImageView callRateHelpText = ViewBindings.findChildViewById(rootView, id);
      if (callRateHelpText == null) {
        break missingId;
      }

      id = R.id.call_rate_search_btn;
      Button callRateSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (callRateSearchBtn == null) {
        break missingId;
      }

      id = R.id.call_rates_help_layout;
      LinearLayout callRatesHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (callRatesHelpLayout == null) {
        break missingId;
      }

      id = R.id.calling_rates_back;
      View callingRatesBack = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesBack == null) {
        break missingId;
      }
      // Wrapping happens as soon as the view is found, before any later lookup runs.
      TopbarNavigationBackBinding binding_callingRatesBack = TopbarNavigationBackBinding.bind(callingRatesBack);

      id = R.id.calling_rates_country_layout;
      ScrollView callingRatesCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesCountryLayout == null) {
        break missingId;
      }

      id = R.id.calling_rates_code_layout;
      RelativeLayout callingRatesCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesCodeLayout == null) {
        break missingId;
      }

      id = R.id.calling_rates_divider;
      View callingRatesDivider = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesDivider == null) {
        break missingId;
      }

      id = R.id.calling_rates_hint_text;
      TextView callingRatesHintText = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesHintText == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_layout;
      View callingRatesPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneLayout == null) {
        break missingId;
      }
      // ActivityCallingRatesQueryPhoneBinding.bind checks its own 16 children and casts this view
      // to RelativeLayout. A missing child there throws its own NullPointerException naming that
      // child, and the remaining six lookups in this method never run.
      ActivityCallingRatesQueryPhoneBinding binding_callingRatesPhoneLayout = ActivityCallingRatesQueryPhoneBinding.bind(callingRatesPhoneLayout);

      id = R.id.calling_rates_phone_number;
      EditText callingRatesPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneNumber == null) {
        break missingId;
      }

      id = R.id.calling_rates_select_contact;
      ImageView callingRatesSelectContact = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesSelectContact == null) {
        break missingId;
      }

      id = R.id.calling_rates_tv_code;
      TextView callingRatesTvCode = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesTvCode == null) {
        break missingId;
      }

      id = R.id.calling_rates_tv_country;
      TextView callingRatesTvCountry = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesTvCountry == null) {
        break missingId;
      }

      id = R.id.calling_rates_tv_left;
      TextView callingRatesTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesTvLeft == null) {
        break missingId;
      }

      id = R.id.calling_rates_tv_right;
      TextView callingRatesTvRight = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesTvRight == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded and both nested binds returned.
      return new ActivityCallingRatesBinding((LinearLayout) rootView, callRateCallbackTb,
          callRateCallbackText, callRateHelpText, callRateSearchBtn, callRatesHelpLayout,
          binding_callingRatesBack, callingRatesCountryLayout, callingRatesCodeLayout,
          callingRatesDivider, callingRatesHintText, binding_callingRatesPhoneLayout,
          callingRatesPhoneNumber, callingRatesSelectContact, callingRatesTvCode,
          callingRatesTvCountry, callingRatesTvLeft, callingRatesTvRight);
    }
    // getResourceName renders the failed id as package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
