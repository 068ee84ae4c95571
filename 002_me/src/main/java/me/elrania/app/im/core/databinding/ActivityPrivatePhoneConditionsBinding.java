package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a title, one condition text and an included top bar under a LinearLayout root.
 */
public final class ActivityPrivatePhoneConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privatePhoneCondition1;

  /**
   * An included layout binding. Its views are reached through it, not directly on this root.
   */
  @NonNull
  public final TopbarNavigationBackBinding privatePhoneConditionsBack;

  @NonNull
  public final TextView privatePhoneConditionsTitle;

  /**
   * Private. Each view is stored once.
   */
  private ActivityPrivatePhoneConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privatePhoneCondition1,
      @NonNull TopbarNavigationBackBinding privatePhoneConditionsBack,
      @NonNull TextView privatePhoneConditionsTitle) {
    this.rootView = rootView;
    this.privatePhoneCondition1 = privatePhoneCondition1;
    this.privatePhoneConditionsBack = privatePhoneConditionsBack;
    this.privatePhoneConditionsTitle = privatePhoneConditionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
