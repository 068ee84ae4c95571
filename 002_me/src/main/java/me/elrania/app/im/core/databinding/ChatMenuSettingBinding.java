package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CustomEditText;

public final class ChatMenuSettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button chatSettingApplyToAll;

  /**
   * Nested binding of an included layout; reach its views through this field.
   */
  @NonNull
  public TopbarNavigationBackBinding chatSettingBack;

  @NonNull
  public RelativeLayout chatSettingBgLayout;

  @NonNull
  public ImageView chatSettingFontsizeArrow;

  @NonNull
  public TextView chatSettingFontsizeLabel;

  @NonNull
  public RelativeLayout chatSettingFontsizeLayout;

  @NonNull
  public TextView chatSettingFontsizeText;

  /**
   * setChecked with a changed state fires the change listener, so restoring saved state runs the
   * same code as a user tap.
   */
  @NonNull
  public ToggleButton chatSettingLandscapingToggleButton;

  @NonNull
  public RelativeLayout chatSettingMessageSignature;

  @NonNull
  public ImageView chatSettingMessageSignatureEditClear;

  @NonNull
  public LinearLayout chatSettingMessageSignatureEditLL;

  @NonNull
  public CustomEditText chatSettingMessageSignatureEditText;

  @NonNull
  public TextView chatSettingMessageSignatureLetterLeftTV;

  @NonNull
  public LinearLayout chatSettingMessageSignatureLl;

  @NonNull
  public RelativeLayout chatSettingMessageSignatureText;

  /**
   * This toggle follows the same rule: setting it from code with a new state also fires its
   * listener.
   */
  @NonNull
  public ToggleButton chatSettingMessageSignatureToggleButton;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
