package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps direct references to the views of this screen, so callers need no repeated lookups. Every
 * field is final and is set once in the constructor.
 */
public final class ActivityPrivatePhoneChooseEnterBinding implements ViewBinding {
  /**
   * The top-level LinearLayout. Callers reach it only through getRoot, so it cannot be replaced.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An included layout exposed as its own binding. Reach its views through this object, not by
   * looking them up on the root.
   */
  @NonNull
  public final IncludeNearestAreaCodeOrRandomNumberBinding includeNearestAreaCodeOrRandomNumber;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llNoResultTip;

  @NonNull
  public final ListView privateAreaListview;

  /**
   * Another included layout binding, and the same rule applies: its views belong to it, not to
   * this root.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateChooseBack;

  @NonNull
  public final RelativeLayout privateChooseListHint;

  @NonNull
  public final TextView privateChooseListHintText;

  @NonNull
  public final ImageView privateChooseListRefresh;

  @NonNull
  public final Button privateChooseSearchBtn;

  @NonNull
  public final LinearLayout privateChooseSearchClear;

  @NonNull
  public final EditText privateChooseSearchEdit;

  @NonNull
  public final TextView privateChooseSearchText;

  @NonNull
  public final LinearLayout privateChooseSearchTextLayout;

  @NonNull
  public final LinearLayout privateChooseTextHint;

  @NonNull
  public final LinearLayout privateChooseTopLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView tvPrivatePhoneChooseTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Private, so only this class can create instances. Each argument is stored as given, with no
   * null check or copy, so a null passed in breaks the non-null contract of the fields.
   */
  private ActivityPrivatePhoneChooseEnterBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeNearestAreaCodeOrRandomNumberBinding includeNearestAreaCodeOrRandomNumber,
      @NonNull ImageView ivTip, @NonNull LinearLayout llNoResultTip,
      @NonNull ListView privateAreaListview, @NonNull TopbarNavigationBackBinding privateChooseBack,
      @NonNull RelativeLayout privateChooseListHint, @NonNull TextView privateChooseListHintText,
      @NonNull ImageView privateChooseListRefresh, @NonNull Button privateChooseSearchBtn,
      @NonNull LinearLayout privateChooseSearchClear, @NonNull EditText privateChooseSearchEdit,
      @NonNull TextView privateChooseSearchText,
      @NonNull LinearLayout privateChooseSearchTextLayout,
      @NonNull LinearLayout privateChooseTextHint, @NonNull LinearLayout privateChooseTopLayout,
      @NonNull LinearLayout rightLayout, @NonNull TextView tvPrivatePhoneChooseTitle,
      @NonNull TextView tvTip, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.includeNearestAreaCodeOrRandomNumber = includeNearestAreaCodeOrRandomNumber;
    this.ivTip = ivTip;
    this.llNoResultTip = llNoResultTip;
    this.privateAreaListview = privateAreaListview;
    this.privateChooseBack = privateChooseBack;
    this.privateChooseListHint = privateChooseListHint;
    this.privateChooseListHintText = privateChooseListHintText;
    this.privateChooseListRefresh = privateChooseListRefresh;
    this.privateChooseSearchBtn = privateChooseSearchBtn;
    this.privateChooseSearchClear = privateChooseSearchClear;
    this.privateChooseSearchEdit = privateChooseSearchEdit;
    this.privateChooseSearchText = privateChooseSearchText;
    this.privateChooseSearchTextLayout = privateChooseSearchTextLayout;
    this.privateChooseTextHint = privateChooseTextHint;
    this.privateChooseTopLayout = privateChooseTopLayout;
    this.rightLayout = rightLayout;
    this.tvPrivatePhoneChooseTitle = tvPrivatePhoneChooseTitle;
    this.tvTip = tvTip;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  /**
   * Returns the same LinearLayout passed to the constructor, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
