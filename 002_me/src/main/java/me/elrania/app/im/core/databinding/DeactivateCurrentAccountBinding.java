package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>deactivate_current_account.xml</code> resource.
 */
public final class DeactivateCurrentAccountBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout linkCodeTop;

  /**
   * deactivateAccountBack is an included top bar held as its own binding, so its views are reached
   * through it, not through this class.
   */
  @NonNull
  public TopbarNavigationBackBinding deactivateAccountBack;

  @NonNull
  public Button deactivateAccountContinue;

  @NonNull
  public TextView bindPhoneActivatedTip;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
