/*
 * Connects the activity_calling_rates_item layout to typed references. inflate builds the tree and
 * passes it to bind. bind looks up ten required children in a fixed order, and the private
 * constructor stores them with the root cast to LinearLayout. bind can also be used on its own
 * with any tree inflated from the same layout. The first child that cannot be found ends bind with
 * NullPointerException naming its id, so an instance exists only for a complete tree.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * UI Block - CallingRatesItem
 */
public final class ActivityCallingRatesItemBinding implements ViewBinding {

  /**
   * Set from the view passed to bind and cast to LinearLayout after all ten lookups succeed.
   * getRoot returns it unchanged.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Found under calling_rate_ll, the first lookup, so its absence is reported ahead of any other.
   */
  @NonNull
  public LinearLayout callingRateLl;

  /**
   * Found under calling_rate_prell, second of the ten lookups.
   */
  @NonNull
  public LinearLayout callingRatePrell;

  /**
   * Found under calling_rate_standardll, the third lookup. Like the two before it, the assignment
   * in bind types it as a LinearLayout.
   */
  @NonNull
  public LinearLayout callingRateStandardll;

  /**
   * Text layout of item
   */
  @NonNull
  public RelativeLayout callingRatesItemTextLayout;

  /**
   * Star
   */
  @NonNull
  public TextView callingRatesItemTextStar;

  /**
   * Standard star
   */
  @NonNull
  public TextView callingRatesItemTextStarStandard;

  /**
   * Found under calling_rates_item_text_text, the seventh lookup.
   */
  @NonNull
  public TextView callingRatesItemTextText;

  /**
   * Found under calling_rates_item_text_text_standard, the eighth lookup. The field is non-null in
   * any instance because bind checks it before constructing.
   */
  @NonNull
  public TextView callingRatesItemTextTextStandard;

  /**
   * Text calling rate tag
   */
  @NonNull
  public TextView callingRatesItemTextTextTag;

  /**
   * Title of item
   */
  @NonNull
  public TextView callingRatesItemTextTitle;

  /**
   * Private, so bind is the only path to it. bind passes the ten children in lookup order.
   */
  private ActivityCallingRatesItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout callingRateLl, @NonNull LinearLayout callingRatePrell,
      @NonNull LinearLayout callingRateStandardll,
      @NonNull RelativeLayout callingRatesItemTextLayout,
      @NonNull TextView callingRatesItemTextStar,
      @NonNull TextView callingRatesItemTextStarStandard,
      @NonNull TextView callingRatesItemTextText,
      @NonNull TextView callingRatesItemTextTextStandard,
      @NonNull TextView callingRatesItemTextTextTag, @NonNull TextView callingRatesItemTextTitle) {
    this.rootView = rootView;
    this.callingRateLl = callingRateLl;
    this.callingRatePrell = callingRatePrell;
    this.callingRateStandardll = callingRateStandardll;
    this.callingRatesItemTextLayout = callingRatesItemTextLayout;
    this.callingRatesItemTextStar = callingRatesItemTextStar;
    this.callingRatesItemTextStarStandard = callingRatesItemTextStarStandard;
    this.callingRatesItemTextText = callingRatesItemTextText;
    this.callingRatesItemTextTextStandard = callingRatesItemTextTextStandard;
    this.callingRatesItemTextTextTag = callingRatesItemTextTextTag;
    this.callingRatesItemTextTitle = callingRatesItemTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallingRatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is left without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallingRatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the item root. When attachToParent is true it is
    // added to parent afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.activity_calling_rates_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallingRatesItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves the block with id unchanged. If calling_rates_item_text_star
    // and calling_rates_item_text_title are both absent, text_star comes fifth and title tenth, so
    // text_star is named.
    missingId: {
      id = R.id.calling_rate_ll;
      // The LinearLayout cast happens at this assignment, so a view of a different class under the
      // id throws ClassCastException instead of breaking out.
      LinearLayout callingRateLl = ViewBindings.findChildViewById(rootView, id);
      if (callingRateLl == null) {
        break missingId;
      }

      id = R.id.calling_rate_prell;
      LinearLayout callingRatePrell = ViewBindings.findChildViewById(rootView, id);
      if (callingRatePrell == null) {
        break missingId;
      }

      id = R.id.calling_rate_standardll;
      LinearLayout callingRateStandardll = ViewBindings.findChildViewById(rootView, id);
      if (callingRateStandardll == null) {
        break missingId;
      }

      id = R.id.calling_rates_item_text_layout;
      RelativeLayout callingRatesItemTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesItemTextLayout == null) {
        break missingId;
      }

      id = R.id.calling_rates_item_text_star;
      TextView callingRatesItemTextStar = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesItemTextStar == null) {
        break missingId;
      }

      id = R.id.calling_rates_item_text_star_standard;
      TextView callingRatesItemTextStarStandard = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesItemTextStarStandard == null) {
        break missingId;
      }

      id = R.id.calling_rates_item_text_text;
      TextView callingRatesItemTextText = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesItemTextText == null) {
        break missingId;
      }

      id = R.id.calling_rates_item_text_text_standard;
      TextView callingRatesItemTextTextStandard = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesItemTextTextStandard == null) {
        break missingId;
      }

      id = R.id.calling_rates_item_text_text_tag;
      TextView callingRatesItemTextTextTag = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesItemTextTextTag == null) {
        break missingId;
      }

      id = R.id.calling_rates_item_text_title;
      TextView callingRatesItemTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (callingRatesItemTextTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new ActivityCallingRatesItemBinding((LinearLayout) rootView, callingRateLl,
          callingRatePrell, callingRateStandardll, callingRatesItemTextLayout,
          callingRatesItemTextStar, callingRatesItemTextStarStandard, callingRatesItemTextText,
          callingRatesItemTextTextStandard, callingRatesItemTextTextTag, callingRatesItemTextTitle);
    }
    // Translates the failed numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
