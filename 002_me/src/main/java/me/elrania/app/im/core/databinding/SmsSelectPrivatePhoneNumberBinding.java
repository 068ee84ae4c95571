package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * selectPnBack is a nested TopbarNavigationBackBinding, not a View. Use selectPnBack.getRoot() to
 * reach its root view.
 */
public final class SmsSelectPrivatePhoneNumberBinding implements ViewBinding {
  @NonNull
  public final TextView selectPnTitle;

  @NonNull
  public final ListView privatePhoneNumberListview;

  @NonNull
  public final LinearLayout selectPnDone;

  @NonNull
  public final TopbarNavigationBackBinding selectPnBack;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor is private. The list, the done row and the nested back binding are fixed at
   * construction.
   */
  private SmsSelectPrivatePhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectPnTitle, @NonNull ListView privatePhoneNumberListview,
      @NonNull LinearLayout selectPnDone, @NonNull TopbarNavigationBackBinding selectPnBack) {
    this.rootView = rootView;
    this.selectPnTitle = selectPnTitle;
    this.privatePhoneNumberListview = privatePhoneNumberListview;
    this.selectPnDone = selectPnDone;
    this.selectPnBack = selectPnBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
