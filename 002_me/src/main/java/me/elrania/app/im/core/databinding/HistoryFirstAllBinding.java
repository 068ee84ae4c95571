/*
 * Keeps references to the views of the history_first_all layout so callers reach them as fields.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds each required
 * child by ID, binds the ll_no_history sub-tree with HistoryFirstNoHistoryBinding.bind, and only
 * then calls the private constructor. A missing child makes bind throw instead of returning a
 * partly filled object, so every field starts out pointing at a real view. getRoot hands back the
 * LinearLayout at the top of the inflated layout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.SegmentedGroup;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;

public final class HistoryFirstAllBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public PullToRefreshListView historyAllListview;

  @NonNull
  public RadioButton historyFirstAllRb;

  @NonNull
  public RadioButton historyFirstMissedRb;

  @NonNull
  public SegmentedGroup historyFirstRadioGroup;

  @NonNull
  public LinearLayout historyFirstSetting;

  @NonNull
  public LinearLayout historyListLayout;

  @NonNull
  public LinearLayout historyListLayoutBindPhone;

  @NonNull
  public ProgressBar historyLoading;

  @NonNull
  public ImageView histroyListLayoutBindPhoneClear;

  @NonNull
  public LinearLayout histroyListLayoutBindPhoneClearLayout;

  @NonNull
  public TextView histroyListLayoutBindPhoneText;

  /**
   * Holds a binding rather than a view. bind finds ll_no_history and wraps that sub-tree with
   * HistoryFirstNoHistoryBinding.bind. The view itself is reachable through this binding's
   * getRoot.
   */
  @NonNull
  public HistoryFirstNoHistoryBinding llNoHistory;

  @NonNull
  public RelativeLayout mainContactRadiogroupLl;

  @NonNull
  public RelativeLayout rlLinkEmail;

  @NonNull
  public TextView tvGoLinkEmail;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes here.
   */
  private HistoryFirstAllBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView historyAllListview, @NonNull RadioButton historyFirstAllRb,
      @NonNull RadioButton historyFirstMissedRb, @NonNull SegmentedGroup historyFirstRadioGroup,
      @NonNull LinearLayout historyFirstSetting, @NonNull LinearLayout historyListLayout,
      @NonNull LinearLayout historyListLayoutBindPhone, @NonNull ProgressBar historyLoading,
      @NonNull ImageView histroyListLayoutBindPhoneClear,
      @NonNull LinearLayout histroyListLayoutBindPhoneClearLayout,
      @NonNull TextView histroyListLayoutBindPhoneText,
      @NonNull HistoryFirstNoHistoryBinding llNoHistory,
      @NonNull RelativeLayout mainContactRadiogroupLl, @NonNull RelativeLayout rlLinkEmail,
      @NonNull TextView tvGoLinkEmail) {
    this.rootView = rootView;
    this.historyAllListview = historyAllListview;
    this.historyFirstAllRb = historyFirstAllRb;
    this.historyFirstMissedRb = historyFirstMissedRb;
    this.historyFirstRadioGroup = historyFirstRadioGroup;
    this.historyFirstSetting = historyFirstSetting;
    this.historyListLayout = historyListLayout;
    this.historyListLayoutBindPhone = historyListLayoutBindPhone;
    this.historyLoading = historyLoading;
    this.histroyListLayoutBindPhoneClear = histroyListLayoutBindPhoneClear;
    this.histroyListLayoutBindPhoneClearLayout = histroyListLayoutBindPhoneClearLayout;
    this.histroyListLayoutBindPhoneText = histroyListLayoutBindPhoneText;
    this.llNoHistory = llNoHistory;
    this.mainContactRadiogroupLl = mainContactRadiogroupLl;
    this.rlLinkEmail = rlLinkEmail;
    this.tvGoLinkEmail = tvGoLinkEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFirstAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout_ attributes are not resolved against
    // any container. Use the three-argument overload when the destination parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFirstAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it can build layout params from parent without
    // adding the view; the add happens below only when requested. Passing attachToParent as true
    // needs a non-null parent, because parent.addView is called on it.
    View root = inflater.inflate(R.layout.history_first_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFirstAllBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a lookup fails, the break leaves id at the failing value,
    // so the message after the block names exactly that view.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it, and the return at the
    // end runs only when every lookup succeeds. For example, if history_first_all_rb is absent,
    // the search stops there. The exception names it even when later views are also absent.
    missingId: {
      id = R.id.history_all_listview;
      // findChildViewById searches beneath rootView and returns null when nothing has the ID. The
      // result is cast to the declared type, so a view of another class under this ID fails with
      // ClassCastException rather than a null.
      PullToRefreshListView historyAllListview = ViewBindings.findChildViewById(rootView, id);
      if (historyAllListview == null) {
        break missingId;
      }

      id = R.id.history_first_all_rb;
      RadioButton historyFirstAllRb = ViewBindings.findChildViewById(rootView, id);
      if (historyFirstAllRb == null) {
        break missingId;
      }

      id = R.id.history_first_missed_rb;
      RadioButton historyFirstMissedRb = ViewBindings.findChildViewById(rootView, id);
      if (historyFirstMissedRb == null) {
        break missingId;
      }

      id = R.id.history_first_radio_group;
      SegmentedGroup historyFirstRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyFirstRadioGroup == null) {
        break missingId;
      }

      id = R.id.history_first_setting;
      LinearLayout historyFirstSetting = ViewBindings.findChildViewById(rootView, id);
      if (historyFirstSetting == null) {
        break missingId;
      }

      id = R.id.history_list_layout;
      LinearLayout historyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyListLayout == null) {
        break missingId;
      }

      id = R.id.history_list_layout_bind_phone;
      LinearLayout historyListLayoutBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (historyListLayoutBindPhone == null) {
        break missingId;
      }

      id = R.id.history_loading;
      ProgressBar historyLoading = ViewBindings.findChildViewById(rootView, id);
      if (historyLoading == null) {
        break missingId;
      }

      id = R.id.histroy_list_layout_bind_phone_clear;
      ImageView histroyListLayoutBindPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (histroyListLayoutBindPhoneClear == null) {
        break missingId;
      }

      id = R.id.histroy_list_layout_bind_phone_clear_layout;
      LinearLayout histroyListLayoutBindPhoneClearLayout = ViewBindings.findChildViewById(rootView, id);
      if (histroyListLayoutBindPhoneClearLayout == null) {
        break missingId;
      }

      id = R.id.histroy_list_layout_bind_phone_text;
      TextView histroyListLayoutBindPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (histroyListLayoutBindPhoneText == null) {
        break missingId;
      }

      id = R.id.ll_no_history;
      // Kept as a plain View because it is handed straight to the nested binding, not stored.
      View llNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (llNoHistory == null) {
        break missingId;
      }
      // The nested bind checks its own children and throws its own missing-view exception. It does
      // not touch id here, so such a failure names the inner view, not ll_no_history.
      HistoryFirstNoHistoryBinding binding_llNoHistory = HistoryFirstNoHistoryBinding.bind(llNoHistory);

      id = R.id.main_contact_radiogroup_ll;
      RelativeLayout mainContactRadiogroupLl = ViewBindings.findChildViewById(rootView, id);
      if (mainContactRadiogroupLl == null) {
        break missingId;
      }

      id = R.id.rl_link_email;
      RelativeLayout rlLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlLinkEmail == null) {
        break missingId;
      }

      id = R.id.tv_go_link_email;
      TextView tvGoLinkEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLinkEmail == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of the wrong type therefore shows
      // up as ClassCastException, never as the missing-view message.
      return new HistoryFirstAllBinding((LinearLayout) rootView, historyAllListview,
          historyFirstAllRb, historyFirstMissedRb, historyFirstRadioGroup, historyFirstSetting,
          historyListLayout, historyListLayoutBindPhone, historyLoading,
          histroyListLayoutBindPhoneClear, histroyListLayoutBindPhoneClearLayout,
          histroyListLayoutBindPhoneText, binding_llNoHistory, mainContactRadiogroupLl, rlLinkEmail,
          tvGoLinkEmail);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
