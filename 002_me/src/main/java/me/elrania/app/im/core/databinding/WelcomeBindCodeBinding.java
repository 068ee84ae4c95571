package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The four access-code EditTexts are declared Four, One, Three, Two; address them by name, not by
 * declaration order.
 */
public final class WelcomeBindCodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public EditText bindCodeAccessCodeFour;

  @NonNull
  public EditText bindCodeAccessCodeOne;

  @NonNull
  public EditText bindCodeAccessCodeThree;

  @NonNull
  public EditText bindCodeAccessCodeTwo;

  /**
   * This and bindCodeBottom are nested bindings; reach their views through their own fields.
   */
  @NonNull
  public TopbarNavigationBackBinding bindCodeBack;

  @NonNull
  public BindCodeKeypadLayoutBinding bindCodeBottom;

  @NonNull
  public LinearLayout bindCodeContinue;

  @NonNull
  public Button bindCodeSkipBtn;

  @NonNull
  public LinearLayout bindCodeSkipLayout;

  @NonNull
  public TextView bindCodeText;

  @NonNull
  public TextView bindCodeTitle;

  @NonNull
  public RelativeLayout bindCodeTop;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
