package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views for one layout. All references are final and assigned only in the constructor.
 */
public final class LoginPreviousAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindPhoneActivatedText;

  @NonNull
  public final RelativeLayout linkCodeTop;

  /**
   * This is a nested binding, not a view. Its getRoot() gives the view placed inside this layout.
   */
  @NonNull
  public final TopbarNavigationBackBinding previousAccountBack;

  @NonNull
  public final Button previousAccountContinue;

  @NonNull
  public final TextView previousAccountElraniaId;

  @NonNull
  public final TextView previousAccountDisplayName;

  /**
   * Private. Arguments are stored without null checks, so the NonNull markers are only a contract
   * for callers inside this class.
   */
  private LoginPreviousAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindPhoneActivatedText, @NonNull RelativeLayout linkCodeTop,
      @NonNull TopbarNavigationBackBinding previousAccountBack,
      @NonNull Button previousAccountContinue, @NonNull TextView previousAccountElraniaId,
      @NonNull TextView previousAccountDisplayName) {
    this.rootView = rootView;
    this.bindPhoneActivatedText = bindPhoneActivatedText;
    this.linkCodeTop = linkCodeTop;
    this.previousAccountBack = previousAccountBack;
    this.previousAccountContinue = previousAccountContinue;
    this.previousAccountElraniaId = previousAccountElraniaId;
    this.previousAccountDisplayName = previousAccountDisplayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
