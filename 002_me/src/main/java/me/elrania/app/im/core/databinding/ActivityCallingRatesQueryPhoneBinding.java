/*
 * Connects the activity_calling_rates_query_phone layout, whose root is a RelativeLayout, to typed
 * references. inflate builds the tree and passes it to bind. bind also runs directly when
 * ActivityCallingRatesBinding.bind meets the calling_rates_phone_layout view, so this section is
 * checked as part of that screen. bind looks up 16 required children in a fixed order and gives
 * them, with the root cast to RelativeLayout, to the private constructor. The first absent child
 * ends bind with NullPointerException naming its id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Holds one reference per required child. Every instance comes from bind, since the constructor is
 * private.
 */
public final class ActivityCallingRatesQueryPhoneBinding implements ViewBinding {

  /**
   * Root of the section. When reached from ActivityCallingRatesBinding it is the
   * calling_rates_phone_layout view, which must be a RelativeLayout or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * Found under call_devider_title_phone_query, the first lookup, so its absence is reported
   * before any other.
   */
  @NonNull
  public TextView callDeviderTitlePhoneQuery;

  /**
   * Found under calling_rates_phone_text_star, the second lookup.
   */
  @NonNull
  public TextView callingRatesPhoneTextStar;

  /**
   * Found under calling_rates_phone_text_text, the third lookup.
   */
  @NonNull
  public TextView callingRatesPhoneTextText;

  /**
   * Found under calling_rates_phone_text_title, the fourth lookup.
   */
  @NonNull
  public TextView callingRatesPhoneTextTitle;

  /**
   * Found under calling_rates_phone_tip_layout, the fifth lookup. The assignment in bind types it
   * as a RelativeLayout.
   */
  @NonNull
  public RelativeLayout callingRatesPhoneTipLayout;

  /**
   * Found under calling_rates_phone_tip_star, the sixth lookup.
   */
  @NonNull
  public TextView callingRatesPhoneTipStar;

  /**
   * Found under calling_rates_phone_tip_text, the seventh lookup.
   */
  @NonNull
  public TextView callingRatesPhoneTipText;

  /**
   * Found under calling_rates_phone_tip_text_bottom, the eighth lookup. It is checked after
   * tip_text, so if both are absent only tip_text is named.
   */
  @NonNull
  public TextView callingRatesPhoneTipTextBottom;

  /**
   * MMS rates star
   */
  @NonNull
  public TextView mmsRatesPhoneTextStar;

  /**
   * MMS rates text
   */
  @NonNull
  public TextView mmsRatesPhoneTextText;

  /**
   * MMS rates title
   */
  @NonNull
  public TextView mmsRatesPhoneTextTitle;

  /**
   * Phonenumber mms rates item
   */
  @NonNull
  public RelativeLayout rlPhonenumberMmsRates;

  /**
   * Phonenumber sms rates item
   */
  @NonNull
  public RelativeLayout rlPhonenumberSmsRates;

  /**
   * SMS rates star
   */
  @NonNull
  public TextView smsRatesPhoneTextStar;

  /**
   * SMS rates text
   */
  @NonNull
  public TextView smsRatesPhoneTextText;

  /**
   * SMS rates title
   */
  @NonNull
  public TextView smsRatesPhoneTextTitle;

  /**
   * Private; receives the 16 children in the order bind looked them up, with no checks of its own.
   */
  private ActivityCallingRatesQueryPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callDeviderTitlePhoneQuery, @NonNull TextView callingRatesPhoneTextStar,
      @NonNull TextView callingRatesPhoneTextText, @NonNull TextView callingRatesPhoneTextTitle,
      @NonNull RelativeLayout callingRatesPhoneTipLayout,
      @NonNull TextView callingRatesPhoneTipStar, @NonNull TextView callingRatesPhoneTipText,
      @NonNull TextView callingRatesPhoneTipTextBottom, @NonNull TextView mmsRatesPhoneTextStar,
      @NonNull TextView mmsRatesPhoneTextText, @NonNull TextView mmsRatesPhoneTextTitle,
      @NonNull RelativeLayout rlPhonenumberMmsRates, @NonNull RelativeLayout rlPhonenumberSmsRates,
      @NonNull TextView smsRatesPhoneTextStar, @NonNull TextView smsRatesPhoneTextText,
      @NonNull TextView smsRatesPhoneTextTitle) {
    this.rootView = rootView;
    this.callDeviderTitlePhoneQuery = callDeviderTitlePhoneQuery;
    this.callingRatesPhoneTextStar = callingRatesPhoneTextStar;
    this.callingRatesPhoneTextText = callingRatesPhoneTextText;
    this.callingRatesPhoneTextTitle = callingRatesPhoneTextTitle;
    this.callingRatesPhoneTipLayout = callingRatesPhoneTipLayout;
    this.callingRatesPhoneTipStar = callingRatesPhoneTipStar;
    this.callingRatesPhoneTipText = callingRatesPhoneTipText;
    this.callingRatesPhoneTipTextBottom = callingRatesPhoneTipTextBottom;
    this.mmsRatesPhoneTextStar = mmsRatesPhoneTextStar;
    this.mmsRatesPhoneTextText = mmsRatesPhoneTextText;
    this.mmsRatesPhoneTextTitle = mmsRatesPhoneTextTitle;
    this.rlPhonenumberMmsRates = rlPhonenumberMmsRates;
    this.rlPhonenumberSmsRates = rlPhonenumberSmsRates;
    this.smsRatesPhoneTextStar = smsRatesPhoneTextStar;
    this.smsRatesPhoneTextText = smsRatesPhoneTextText;
    this.smsRatesPhoneTextTitle = smsRatesPhoneTextTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallingRatesQueryPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallingRatesQueryPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the section root. Attachment, if asked,
    // happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_calling_rates_query_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallingRatesQueryPhoneBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control jumps past the block with id still set. For example, with
    // rl_phonenumber_sms_rates and sms_rates_phone_text_title both absent, the first is 13th and
    // the second 16th, so rl_phonenumber_sms_rates is reported.
    missingId: {
      id = R.id.call_devider_title_phone_query;
      // The TextView cast happens at this assignment, so a view of another class throws
      // ClassCastException rather than breaking out.
      TextView callDeviderTitlePhoneQuery = ViewBindings.findChildViewById(rootView, id);
      if (callDeviderTitlePhoneQuery == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_text_star;
      TextView callingRatesPhoneTextStar = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneTextStar == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_text_text;
      TextView callingRatesPhoneTextText = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneTextText == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_text_title;
      TextView callingRatesPhoneTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneTextTitle == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_tip_layout;
      RelativeLayout callingRatesPhoneTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneTipLayout == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_tip_star;
      TextView callingRatesPhoneTipStar = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneTipStar == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_tip_text;
      TextView callingRatesPhoneTipText = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneTipText == null) {
        break missingId;
      }

      id = R.id.calling_rates_phone_tip_text_bottom;
      TextView callingRatesPhoneTipTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesPhoneTipTextBottom == null) {
        break missingId;
      }

      id = R.id.mms_rates_phone_text_star;
      TextView mmsRatesPhoneTextStar = ViewBindings.findChildViewById(rootView, id);
      if (mmsRatesPhoneTextStar == null) {
        break missingId;
      }

      id = R.id.mms_rates_phone_text_text;
      TextView mmsRatesPhoneTextText = ViewBindings.findChildViewById(rootView, id);
      if (mmsRatesPhoneTextText == null) {
        break missingId;
      }

      id = R.id.mms_rates_phone_text_title;
      TextView mmsRatesPhoneTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (mmsRatesPhoneTextTitle == null) {
        break missingId;
      }

      id = R.id.rl_phonenumber_mms_rates;
      RelativeLayout rlPhonenumberMmsRates = ViewBindings.findChildViewById(rootView, id);
      if (rlPhonenumberMmsRates == null) {
        break missingId;
      }

      id = R.id.rl_phonenumber_sms_rates;
      RelativeLayout rlPhonenumberSmsRates = ViewBindings.findChildViewById(rootView, id);
      if (rlPhonenumberSmsRates == null) {
        break missingId;
      }

      id = R.id.sms_rates_phone_text_star;
      TextView smsRatesPhoneTextStar = ViewBindings.findChildViewById(rootView, id);
      if (smsRatesPhoneTextStar == null) {
        break missingId;
      }

      id = R.id.sms_rates_phone_text_text;
      TextView smsRatesPhoneTextText = ViewBindings.findChildViewById(rootView, id);
      if (smsRatesPhoneTextText == null) {
        break missingId;
      }

      id = R.id.sms_rates_phone_text_title;
      TextView smsRatesPhoneTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (smsRatesPhoneTextTitle == null) {
        break missingId;
      }

      // Reached only when all 16 lookups found a view; the root cast is the last check.
      return new ActivityCallingRatesQueryPhoneBinding((RelativeLayout) rootView,
          callDeviderTitlePhoneQuery, callingRatesPhoneTextStar, callingRatesPhoneTextText,
          callingRatesPhoneTextTitle, callingRatesPhoneTipLayout, callingRatesPhoneTipStar,
          callingRatesPhoneTipText, callingRatesPhoneTipTextBottom, mmsRatesPhoneTextStar,
          mmsRatesPhoneTextText, mmsRatesPhoneTextTitle, rlPhonenumberMmsRates,
          rlPhonenumberSmsRates, smsRatesPhoneTextStar, smsRatesPhoneTextText,
          smsRatesPhoneTextTitle);
    }
    // Names the failed resource as package:type/name. When called from
    // ActivityCallingRatesBinding, this exception propagates out of that class's bind as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
