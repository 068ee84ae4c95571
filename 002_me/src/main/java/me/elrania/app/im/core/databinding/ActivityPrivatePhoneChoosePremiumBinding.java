package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the list, search box, notice and continue controls of this screen. The fields are final
 * and set once.
 */
public final class ActivityPrivatePhoneChoosePremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout privateChooseContinue;

  /**
   * An included top bar exposed as its own binding. Its views are reached through it, not through
   * this root.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateChoosePremiumBack;

  /**
   * Declared as a TextView, not a Button, so only TextView methods apply to it.
   */
  @NonNull
  public final TextView privateChoosePremiumContinueBtn;

  @NonNull
  public final ListView privateChoosePremiumListview;

  @NonNull
  public final Button privateChoosePremiumSearchBtn;

  @NonNull
  public final LinearLayout privateChoosePremiumSearchClear;

  @NonNull
  public final EditText privateChoosePremiumSearchEdit;

  @NonNull
  public final TextView privateChoosePremiumSearchNotice;

  @NonNull
  public final TextView privateChoosePremiumSearchText;

  @NonNull
  public final LinearLayout privateChoosePremiumSearchTextLayout;

  @NonNull
  public final LinearLayout privateChoosePremiumTextHint;

  @NonNull
  public final LinearLayout privateChoosePremiumTopLayout;

  /**
   * This field name also appears in the choose enter and premium search bindings. Each one refers
   * to a view in its own layout.
   */
  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Private. Arguments are stored without checks, so a null passed in breaks the non-null contract
   * of the fields.
   */
  private ActivityPrivatePhoneChoosePremiumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout privateChooseContinue,
      @NonNull TopbarNavigationBackBinding privateChoosePremiumBack,
      @NonNull TextView privateChoosePremiumContinueBtn, @NonNull ListView privateChoosePremiumListview,
      @NonNull Button privateChoosePremiumSearchBtn,
      @NonNull LinearLayout privateChoosePremiumSearchClear,
      @NonNull EditText privateChoosePremiumSearchEdit,
      @NonNull TextView privateChoosePremiumSearchNotice,
      @NonNull TextView privateChoosePremiumSearchText,
      @NonNull LinearLayout privateChoosePremiumSearchTextLayout,
      @NonNull LinearLayout privateChoosePremiumTextHint,
      @NonNull LinearLayout privateChoosePremiumTopLayout, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.privateChooseContinue = privateChooseContinue;
    this.privateChoosePremiumBack = privateChoosePremiumBack;
    this.privateChoosePremiumContinueBtn = privateChoosePremiumContinueBtn;
    this.privateChoosePremiumListview = privateChoosePremiumListview;
    this.privateChoosePremiumSearchBtn = privateChoosePremiumSearchBtn;
    this.privateChoosePremiumSearchClear = privateChoosePremiumSearchClear;
    this.privateChoosePremiumSearchEdit = privateChoosePremiumSearchEdit;
    this.privateChoosePremiumSearchNotice = privateChoosePremiumSearchNotice;
    this.privateChoosePremiumSearchText = privateChoosePremiumSearchText;
    this.privateChoosePremiumSearchTextLayout = privateChoosePremiumSearchTextLayout;
    this.privateChoosePremiumTextHint = privateChoosePremiumTextHint;
    this.privateChoosePremiumTopLayout = privateChoosePremiumTopLayout;
    this.rightLayout = rightLayout;
  }

  /**
   * Returns the root given at construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
