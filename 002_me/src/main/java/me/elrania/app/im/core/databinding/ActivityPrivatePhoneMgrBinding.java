package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a list, a hint layout with its text, a subscription text and an included top bar.
 */
public final class ActivityPrivatePhoneMgrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopbarNavigationBackBinding privateMgrBack;

  @NonNull
  public final RelativeLayout privateMgrHintLayout;

  @NonNull
  public final TextView privateMgrHintText;

  @NonNull
  public final ListView privateMgrListview;

  @NonNull
  public final TextView tvManageSubscription;

  /**
   * Private. Stores the root and five views once, unchecked.
   */
  private ActivityPrivatePhoneMgrBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateMgrBack,
      @NonNull RelativeLayout privateMgrHintLayout, @NonNull TextView privateMgrHintText,
      @NonNull ListView privateMgrListview, @NonNull TextView tvManageSubscription) {
    this.rootView = rootView;
    this.privateMgrBack = privateMgrBack;
    this.privateMgrHintLayout = privateMgrHintLayout;
    this.privateMgrHintText = privateMgrHintText;
    this.privateMgrListview = privateMgrListview;
    this.tvManageSubscription = tvManageSubscription;
  }

  /**
   * Returns the root passed in.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
