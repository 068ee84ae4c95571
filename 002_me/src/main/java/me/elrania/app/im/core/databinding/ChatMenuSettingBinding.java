/*
 * Gives typed access to the chat_menu_setting layout: a LinearLayout root with an apply-to-all
 * Button, a back bar, background and font-size rows, a landscaping ToggleButton and a group of
 * message-signature views that includes a CustomEditText. bind looks up sixteen ids in a fixed
 * order; the back bar's view goes through TopbarNavigationBackBinding.bind and is stored as that
 * nested binding. The first absent id stops the walk with a NullPointerException carrying its
 * resource name. Only a complete set reaches the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CustomEditText;

public final class ChatMenuSettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to LinearLayout only after all sixteen
   * lookups pass.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button chatSettingApplyToAll;

  /**
   * A nested binding, so the bar's own views are reached through it rather than through this
   * class.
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

  @NonNull
  public ToggleButton chatSettingLandscapingToggleButton;

  @NonNull
  public RelativeLayout chatSettingMessageSignature;

  @NonNull
  public ImageView chatSettingMessageSignatureEditClear;

  @NonNull
  public LinearLayout chatSettingMessageSignatureEditLL;

  /**
   * Typed to the app's CustomEditText. A plain EditText or any other class under this id fails at
   * the assignment in bind with ClassCastException, not with the missing-id error.
   */
  @NonNull
  public CustomEditText chatSettingMessageSignatureEditText;

  @NonNull
  public TextView chatSettingMessageSignatureLetterLeftTV;

  @NonNull
  public LinearLayout chatSettingMessageSignatureLl;

  @NonNull
  public RelativeLayout chatSettingMessageSignatureText;

  @NonNull
  public ToggleButton chatSettingMessageSignatureToggleButton;

  /**
   * Sixteen parameters, several sharing a type (RelativeLayout, TextView, ToggleButton,
   * LinearLayout). The call in bind must keep this exact order, because a swapped pair of the same
   * type would compile and wire the wrong views.
   */
  private ChatMenuSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button chatSettingApplyToAll, @NonNull TopbarNavigationBackBinding chatSettingBack,
      @NonNull RelativeLayout chatSettingBgLayout, @NonNull ImageView chatSettingFontsizeArrow,
      @NonNull TextView chatSettingFontsizeLabel, @NonNull RelativeLayout chatSettingFontsizeLayout,
      @NonNull TextView chatSettingFontsizeText,
      @NonNull ToggleButton chatSettingLandscapingToggleButton,
      @NonNull RelativeLayout chatSettingMessageSignature,
      @NonNull ImageView chatSettingMessageSignatureEditClear,
      @NonNull LinearLayout chatSettingMessageSignatureEditLL,
      @NonNull CustomEditText chatSettingMessageSignatureEditText,
      @NonNull TextView chatSettingMessageSignatureLetterLeftTV,
      @NonNull LinearLayout chatSettingMessageSignatureLl,
      @NonNull RelativeLayout chatSettingMessageSignatureText,
      @NonNull ToggleButton chatSettingMessageSignatureToggleButton) {
    this.rootView = rootView;
    this.chatSettingApplyToAll = chatSettingApplyToAll;
    this.chatSettingBack = chatSettingBack;
    this.chatSettingBgLayout = chatSettingBgLayout;
    this.chatSettingFontsizeArrow = chatSettingFontsizeArrow;
    this.chatSettingFontsizeLabel = chatSettingFontsizeLabel;
    this.chatSettingFontsizeLayout = chatSettingFontsizeLayout;
    this.chatSettingFontsizeText = chatSettingFontsizeText;
    this.chatSettingLandscapingToggleButton = chatSettingLandscapingToggleButton;
    this.chatSettingMessageSignature = chatSettingMessageSignature;
    this.chatSettingMessageSignatureEditClear = chatSettingMessageSignatureEditClear;
    this.chatSettingMessageSignatureEditLL = chatSettingMessageSignatureEditLL;
    this.chatSettingMessageSignatureEditText = chatSettingMessageSignatureEditText;
    this.chatSettingMessageSignatureLetterLeftTV = chatSettingMessageSignatureLetterLeftTV;
    this.chatSettingMessageSignatureLl = chatSettingMessageSignatureLl;
    this.chatSettingMessageSignatureText = chatSettingMessageSignatureText;
    this.chatSettingMessageSignatureToggleButton = chatSettingMessageSignatureToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMenuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. With attachToParent true it must be
    // non-null, as addView is called on it before bind.
    View root = inflater.inflate(R.layout.chat_menu_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuSettingBinding bind(@NonNull View rootView) {
    // Every step sets this before searching, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.chat_setting_apply_to_all;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null for an id that matches nothing.
      Button chatSettingApplyToAll = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingApplyToAll == null) {
        break missingId;
      }

      id = R.id.chat_setting_back;
      View chatSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBack == null) {
        break missingId;
      }
      // The nested bind runs before the fourteen ids that follow are searched, so any requirement
      // it places on the back bar view is met or fails at this point.
      TopbarNavigationBackBinding binding_chatSettingBack = TopbarNavigationBackBinding.bind(chatSettingBack);

      id = R.id.chat_setting_bg_layout;
      RelativeLayout chatSettingBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingBgLayout == null) {
        break missingId;
      }

      id = R.id.chat_setting_fontsize_arrow;
      ImageView chatSettingFontsizeArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingFontsizeArrow == null) {
        break missingId;
      }

      id = R.id.chat_setting_fontsize_label;
      TextView chatSettingFontsizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingFontsizeLabel == null) {
        break missingId;
      }

      id = R.id.chat_setting_fontsize_layout;
      RelativeLayout chatSettingFontsizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingFontsizeLayout == null) {
        break missingId;
      }

      id = R.id.chat_setting_fontsize_text;
      TextView chatSettingFontsizeText = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingFontsizeText == null) {
        break missingId;
      }

      // The id ends in camel case (toggleButton), unlike the snake-case signature toggle further
      // down; the layout must use exactly R.id.chat_setting_landscaping_toggleButton.
      id = R.id.chat_setting_landscaping_toggleButton;
      ToggleButton chatSettingLandscapingToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingLandscapingToggleButton == null) {
        break missingId;
      }

      id = R.id.chat_setting_message_signature;
      RelativeLayout chatSettingMessageSignature = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignature == null) {
        break missingId;
      }

      id = R.id.chat_setting_message_signature_edit_clear;
      ImageView chatSettingMessageSignatureEditClear = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignatureEditClear == null) {
        break missingId;
      }

      id = R.id.chat_setting_message_signature_edit_l_l;
      LinearLayout chatSettingMessageSignatureEditLL = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignatureEditLL == null) {
        break missingId;
      }

      id = R.id.chat_setting_message_signature_edit_text;
      // The CustomEditText is searched only after the clear icon and the EditLL container are
      // found. If it is missing, the message names chat_setting_message_signature_edit_text.
      CustomEditText chatSettingMessageSignatureEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignatureEditText == null) {
        break missingId;
      }

      id = R.id.chat_setting_message_signature_letter_left_t_v;
      TextView chatSettingMessageSignatureLetterLeftTV = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignatureLetterLeftTV == null) {
        break missingId;
      }

      id = R.id.chat_setting_message_signature_ll;
      LinearLayout chatSettingMessageSignatureLl = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignatureLl == null) {
        break missingId;
      }

      id = R.id.chat_setting_message_signature_text;
      RelativeLayout chatSettingMessageSignatureText = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignatureText == null) {
        break missingId;
      }

      // Last of the sixteen lookups; passing it means every field can be filled.
      id = R.id.chat_setting_message_signature_toggle_button;
      ToggleButton chatSettingMessageSignatureToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSettingMessageSignatureToggleButton == null) {
        break missingId;
      }

      // The cast root and the nested binding, not the raw back bar view, go into the constructor
      // here.
      return new ChatMenuSettingBinding((LinearLayout) rootView, chatSettingApplyToAll,
          binding_chatSettingBack, chatSettingBgLayout, chatSettingFontsizeArrow,
          chatSettingFontsizeLabel, chatSettingFontsizeLayout, chatSettingFontsizeText,
          chatSettingLandscapingToggleButton, chatSettingMessageSignature,
          chatSettingMessageSignatureEditClear, chatSettingMessageSignatureEditLL,
          chatSettingMessageSignatureEditText, chatSettingMessageSignatureLetterLeftTV,
          chatSettingMessageSignatureLl, chatSettingMessageSignatureText,
          chatSettingMessageSignatureToggleButton);
    }
    // When several ids are absent, only the first in this order is reported; each later one shows
    // up only after the earlier ones exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
