/*
 * Binds layout_intetopup_secretary_prom_item_info, a LinearLayout root with ten required
 * descendants: five AlwaysMarqueeTextViews, four LinearLayouts and one TextView. The inflate
 * overloads inflate the resource, attach it on request and call bind. bind resolves the ten ids in
 * field order, stops at the first one absent with an exception naming it, and otherwise constructs
 * the binding, which afterwards only holds the references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class LayoutIntetopupSecretaryPromItemInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * prom_info_amount_from, prom_info_ends_time, prom_info_provider_info and prom_info_title are
   * AlwaysMarqueeTextViews here but plain TextViews in LayoutIntetopupBanerPromInfoBinding; each
   * binding looks only under its own root, yet a view of the wrong class under one of these ids
   * fails with ClassCastException in bind.
   */
  @NonNull
  public AlwaysMarqueeTextView promInfoAmountFrom;

  @NonNull
  public LinearLayout promInfoAmountFromLayout;

  @NonNull
  public AlwaysMarqueeTextView promInfoEndsTime;

  @NonNull
  public LinearLayout promInfoEndsTimeLayout;

  @NonNull
  public TextView promInfoMore;

  /**
   * promInfoPromStartsLayout and promInfoStartsTimeLayout are separate ids,
   * prom_info_prom_starts_layout and prom_info_starts_time_layout, each looked up on its own.
   */
  @NonNull
  public LinearLayout promInfoPromStartsLayout;

  @NonNull
  public AlwaysMarqueeTextView promInfoProviderInfo;

  @NonNull
  public AlwaysMarqueeTextView promInfoStartsTime;

  @NonNull
  public LinearLayout promInfoStartsTimeLayout;

  @NonNull
  public AlwaysMarqueeTextView promInfoTitle;

  private LayoutIntetopupSecretaryPromItemInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AlwaysMarqueeTextView promInfoAmountFrom,
      @NonNull LinearLayout promInfoAmountFromLayout,
      @NonNull AlwaysMarqueeTextView promInfoEndsTime, @NonNull LinearLayout promInfoEndsTimeLayout,
      @NonNull TextView promInfoMore, @NonNull LinearLayout promInfoPromStartsLayout,
      @NonNull AlwaysMarqueeTextView promInfoProviderInfo,
      @NonNull AlwaysMarqueeTextView promInfoStartsTime,
      @NonNull LinearLayout promInfoStartsTimeLayout,
      @NonNull AlwaysMarqueeTextView promInfoTitle) {
    this.rootView = rootView;
    this.promInfoAmountFrom = promInfoAmountFrom;
    this.promInfoAmountFromLayout = promInfoAmountFromLayout;
    this.promInfoEndsTime = promInfoEndsTime;
    this.promInfoEndsTimeLayout = promInfoEndsTimeLayout;
    this.promInfoMore = promInfoMore;
    this.promInfoPromStartsLayout = promInfoPromStartsLayout;
    this.promInfoProviderInfo = promInfoProviderInfo;
    this.promInfoStartsTime = promInfoStartsTime;
    this.promInfoStartsTimeLayout = promInfoStartsTimeLayout;
    this.promInfoTitle = promInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupSecretaryPromItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupSecretaryPromItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the addView below does, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_intetopup_secretary_prom_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupSecretaryPromItemInfoBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the break leaves the absent id behind for the message.
    int id;
    missingId: {
      // Lookups follow field order. For example, if prom_info_ends_time_layout and
      // prom_info_starts_time are both absent, only prom_info_ends_time_layout is reported, since
      // the fourth lookup already breaks.
      id = R.id.prom_info_amount_from;
      AlwaysMarqueeTextView promInfoAmountFrom = ViewBindings.findChildViewById(rootView, id);
      if (promInfoAmountFrom == null) {
        break missingId;
      }

      id = R.id.prom_info_amount_from_layout;
      LinearLayout promInfoAmountFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (promInfoAmountFromLayout == null) {
        break missingId;
      }

      id = R.id.prom_info_ends_time;
      AlwaysMarqueeTextView promInfoEndsTime = ViewBindings.findChildViewById(rootView, id);
      if (promInfoEndsTime == null) {
        break missingId;
      }

      id = R.id.prom_info_ends_time_layout;
      LinearLayout promInfoEndsTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promInfoEndsTimeLayout == null) {
        break missingId;
      }

      // promInfoMore is the one plain TextView among the ten children.
      id = R.id.prom_info_more;
      TextView promInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (promInfoMore == null) {
        break missingId;
      }

      id = R.id.prom_info_prom_starts_layout;
      LinearLayout promInfoPromStartsLayout = ViewBindings.findChildViewById(rootView, id);
      if (promInfoPromStartsLayout == null) {
        break missingId;
      }

      id = R.id.prom_info_provider_info;
      AlwaysMarqueeTextView promInfoProviderInfo = ViewBindings.findChildViewById(rootView, id);
      if (promInfoProviderInfo == null) {
        break missingId;
      }

      id = R.id.prom_info_starts_time;
      AlwaysMarqueeTextView promInfoStartsTime = ViewBindings.findChildViewById(rootView, id);
      if (promInfoStartsTime == null) {
        break missingId;
      }

      id = R.id.prom_info_starts_time_layout;
      LinearLayout promInfoStartsTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promInfoStartsTimeLayout == null) {
        break missingId;
      }

      id = R.id.prom_info_title;
      AlwaysMarqueeTextView promInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promInfoTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails here after all ten lookups passed.
      return new LayoutIntetopupSecretaryPromItemInfoBinding((LinearLayout) rootView,
          promInfoAmountFrom, promInfoAmountFromLayout, promInfoEndsTime, promInfoEndsTimeLayout,
          promInfoMore, promInfoPromStartsLayout, promInfoProviderInfo, promInfoStartsTime,
          promInfoStartsTimeLayout, promInfoTitle);
    }
    // Message names the first absent view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
