package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Shares field names with ActivityPrivatePhoneChoosePremiumBinding but has no list, notice or
 * continue views. Code written against one cannot assume the other's fields.
 */
public final class ActivityPrivatePhoneChoosePremiumSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An included top bar exposed as its own binding. Its views live under it.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateChoosePremiumBack;

  @NonNull
  public final Button privateChoosePremiumSearchBtn;

  @NonNull
  public final LinearLayout privateChoosePremiumSearchClear;

  @NonNull
  public final EditText privateChoosePremiumSearchEdit;

  @NonNull
  public final TextView privateChoosePremiumSearchText;

  @NonNull
  public final LinearLayout privateChoosePremiumSearchTextLayout;

  @NonNull
  public final LinearLayout privateChoosePremiumTextHint;

  @NonNull
  public final LinearLayout privateChoosePremiumTopLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Private. Every argument is stored as given, with no null checks.
   */
  private ActivityPrivatePhoneChoosePremiumSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateChoosePremiumBack,
      @NonNull Button privateChoosePremiumSearchBtn,
      @NonNull LinearLayout privateChoosePremiumSearchClear,
      @NonNull EditText privateChoosePremiumSearchEdit,
      @NonNull TextView privateChoosePremiumSearchText,
      @NonNull LinearLayout privateChoosePremiumSearchTextLayout,
      @NonNull LinearLayout privateChoosePremiumTextHint,
      @NonNull LinearLayout privateChoosePremiumTopLayout, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.privateChoosePremiumBack = privateChoosePremiumBack;
    this.privateChoosePremiumSearchBtn = privateChoosePremiumSearchBtn;
    this.privateChoosePremiumSearchClear = privateChoosePremiumSearchClear;
    this.privateChoosePremiumSearchEdit = privateChoosePremiumSearchEdit;
    this.privateChoosePremiumSearchText = privateChoosePremiumSearchText;
    this.privateChoosePremiumSearchTextLayout = privateChoosePremiumSearchTextLayout;
    this.privateChoosePremiumTextHint = privateChoosePremiumTextHint;
    this.privateChoosePremiumTopLayout = privateChoosePremiumTopLayout;
    this.rightLayout = rightLayout;
  }

  /**
   * Returns the root passed to the constructor.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
