/*
 * Connects the activity_checkin_history layout to typed references. inflate builds the tree and
 * passes it to bind. bind looks up eight required children, wraps the checkin_back view as a
 * TopbarNavigationBackBinding first, and hands them all, with the root cast to RelativeLayout, to
 * the private constructor. The first missing child ends bind with NullPointerException naming its
 * id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * 签到历史记录
 */
public final class ActivityCheckinHistoryBinding implements ViewBinding {

  /**
   * The view given to bind, cast to RelativeLayout after all eight lookups; returned by getRoot.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * 返回
   */
  @NonNull
  public TopbarNavigationBackBinding checkinBack;

  /**
   * 顶部栏
   */
  @NonNull
  public RelativeLayout checkinHistoryTitlebar;

  /**
   * Found under earn_sum_credits, the third lookup.
   */
  @NonNull
  public LinearLayout earnSumCredits;

  /**
   * Found under earn_sum_credits_sevenday, the fourth lookup.
   */
  @NonNull
  public TextView earnSumCreditsSevenday;

  /**
   * 签到历史记录列表
   */
  @NonNull
  public ListView listView;

  /**
   * Found under purchased_sum_credits, the sixth lookup.
   */
  @NonNull
  public LinearLayout purchasedSumCredits;

  /**
   * Found under purchased_sum_credits_sevenday, the seventh lookup.
   */
  @NonNull
  public TextView purchasedSumCreditsSevenday;

  /**
   * Found under sum_credits_info, the last lookup, so it is named only when the seven earlier
   * views exist.
   */
  @NonNull
  public LinearLayout sumCreditsInfo;

  /**
   * Private and reached only from bind, which passes the eight children in lookup order.
   */
  private ActivityCheckinHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TopbarNavigationBackBinding checkinBack,
      @NonNull RelativeLayout checkinHistoryTitlebar, @NonNull LinearLayout earnSumCredits,
      @NonNull TextView earnSumCreditsSevenday, @NonNull ListView listView,
      @NonNull LinearLayout purchasedSumCredits, @NonNull TextView purchasedSumCreditsSevenday,
      @NonNull LinearLayout sumCreditsInfo) {
    this.rootView = rootView;
    this.checkinBack = checkinBack;
    this.checkinHistoryTitlebar = checkinHistoryTitlebar;
    this.earnSumCredits = earnSumCredits;
    this.earnSumCreditsSevenday = earnSumCreditsSevenday;
    this.listView = listView;
    this.purchasedSumCredits = purchasedSumCredits;
    this.purchasedSumCreditsSevenday = purchasedSumCreditsSevenday;
    this.sumCreditsInfo = sumCreditsInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. If attachToParent is true it is added
    // next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_checkin_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckinHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id unchanged. With list_view and sum_credits_info both
    // absent, list_view is fifth and is the one reported.
    missingId: {
      id = R.id.checkin_back;
      View checkinBack = ViewBindings.findChildViewById(rootView, id);
      if (checkinBack == null) {
        break missingId;
      }
      // checkin_back is the first lookup here, so this view is wrapped before anything else is
      // checked.
      TopbarNavigationBackBinding binding_checkinBack = TopbarNavigationBackBinding.bind(checkinBack);

      id = R.id.checkin_history_titlebar;
      RelativeLayout checkinHistoryTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinHistoryTitlebar == null) {
        break missingId;
      }

      id = R.id.earn_sum_credits;
      LinearLayout earnSumCredits = ViewBindings.findChildViewById(rootView, id);
      if (earnSumCredits == null) {
        break missingId;
      }

      id = R.id.earn_sum_credits_sevenday;
      TextView earnSumCreditsSevenday = ViewBindings.findChildViewById(rootView, id);
      if (earnSumCreditsSevenday == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.purchased_sum_credits;
      LinearLayout purchasedSumCredits = ViewBindings.findChildViewById(rootView, id);
      if (purchasedSumCredits == null) {
        break missingId;
      }

      id = R.id.purchased_sum_credits_sevenday;
      TextView purchasedSumCreditsSevenday = ViewBindings.findChildViewById(rootView, id);
      if (purchasedSumCreditsSevenday == null) {
        break missingId;
      }

      id = R.id.sum_credits_info;
      LinearLayout sumCreditsInfo = ViewBindings.findChildViewById(rootView, id);
      if (sumCreditsInfo == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityCheckinHistoryBinding((RelativeLayout) rootView, binding_checkinBack,
          checkinHistoryTitlebar, earnSumCredits, earnSumCreditsSevenday, listView,
          purchasedSumCredits, purchasedSumCreditsSevenday, sumCreditsInfo);
    }
    // Converts the failed id into package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
