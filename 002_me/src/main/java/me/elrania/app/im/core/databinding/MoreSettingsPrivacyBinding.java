/*
 * Gives typed access to the views of the more_settings_privacy layout. Its root is a LinearLayout
 * with an included back bar, a title, two arrow images and several setting rows, three of which
 * each come with a ToggleButton. The inflate methods create the tree and pass its root to bind.
 * bind looks up every required id in a fixed order and returns a binding only when all are
 * present. Rows and their toggles are separate fields, so the row container and its toggle can be
 * reached independently.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MoreSettingsPrivacyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout moreFindMe;

  /**
   * Required alongside moreFindMe; bind fails if either the row or its toggle is missing.
   */
  @NonNull
  public ToggleButton moreFindMeToggleButton;

  @NonNull
  public ImageView moreHelpAboutPrivacyArrow;

  @NonNull
  public ImageView moreHelpAboutPrivacyBlockArrow;

  @NonNull
  public RelativeLayout moreSendreadalert;

  @NonNull
  public ToggleButton moreSendreadalertToggleButton;

  /**
   * Nested binding for the included back bar, built in bind from the view with id
   * more_settings_chat_settings_back.
   */
  @NonNull
  public TopbarNavigationBackBinding moreSettingsChatSettingsBack;

  @NonNull
  public RelativeLayout moreSettingsPrivacyBlockeduser;

  @NonNull
  public RelativeLayout moreSettingsPrivacyPrivacy;

  @NonNull
  public RelativeLayout moreShareonline;

  @NonNull
  public ToggleButton moreShareonlineToggleButton;

  @NonNull
  public TextView settingsTitle;

  private MoreSettingsPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout moreFindMe, @NonNull ToggleButton moreFindMeToggleButton,
      @NonNull ImageView moreHelpAboutPrivacyArrow,
      @NonNull ImageView moreHelpAboutPrivacyBlockArrow, @NonNull RelativeLayout moreSendreadalert,
      @NonNull ToggleButton moreSendreadalertToggleButton,
      @NonNull TopbarNavigationBackBinding moreSettingsChatSettingsBack,
      @NonNull RelativeLayout moreSettingsPrivacyBlockeduser,
      @NonNull RelativeLayout moreSettingsPrivacyPrivacy, @NonNull RelativeLayout moreShareonline,
      @NonNull ToggleButton moreShareonlineToggleButton, @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.moreFindMe = moreFindMe;
    this.moreFindMeToggleButton = moreFindMeToggleButton;
    this.moreHelpAboutPrivacyArrow = moreHelpAboutPrivacyArrow;
    this.moreHelpAboutPrivacyBlockArrow = moreHelpAboutPrivacyBlockArrow;
    this.moreSendreadalert = moreSendreadalert;
    this.moreSendreadalertToggleButton = moreSendreadalertToggleButton;
    this.moreSettingsChatSettingsBack = moreSettingsChatSettingsBack;
    this.moreSettingsPrivacyBlockeduser = moreSettingsPrivacyBlockeduser;
    this.moreSettingsPrivacyPrivacy = moreSettingsPrivacyPrivacy;
    this.moreShareonline = moreShareonline;
    this.moreShareonlineToggleButton = moreShareonlineToggleButton;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done explicitly below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.more_settings_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSettingsPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the search, so a break leaves id naming the first view not
    // found. For example, if more_sendreadalert_toggleButton is absent, the block exits after that
    // lookup and the message names that id, while the back bar and later rows are never searched.
    missingId: {
      id = R.id.more_find_me;
      RelativeLayout moreFindMe = ViewBindings.findChildViewById(rootView, id);
      if (moreFindMe == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, so the toggle is
      // found even when it sits inside its row layout.
      id = R.id.more_find_me_toggleButton;
      ToggleButton moreFindMeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (moreFindMeToggleButton == null) {
        break missingId;
      }

      id = R.id.more_help_about_privacy_arrow;
      ImageView moreHelpAboutPrivacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.more_help_about_privacy_block_arrow;
      ImageView moreHelpAboutPrivacyBlockArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutPrivacyBlockArrow == null) {
        break missingId;
      }

      id = R.id.more_sendreadalert;
      RelativeLayout moreSendreadalert = ViewBindings.findChildViewById(rootView, id);
      if (moreSendreadalert == null) {
        break missingId;
      }

      id = R.id.more_sendreadalert_toggleButton;
      ToggleButton moreSendreadalertToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (moreSendreadalertToggleButton == null) {
        break missingId;
      }

      id = R.id.more_settings_chat_settings_back;
      View moreSettingsChatSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsChatSettingsBack == null) {
        break missingId;
      }
      // Only runs once the back bar view is known to be non-null, so the nested bind always gets a
      // real view.
      TopbarNavigationBackBinding binding_moreSettingsChatSettingsBack = TopbarNavigationBackBinding.bind(moreSettingsChatSettingsBack);

      id = R.id.more_settings_privacy_blockeduser;
      RelativeLayout moreSettingsPrivacyBlockeduser = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsPrivacyBlockeduser == null) {
        break missingId;
      }

      id = R.id.more_settings_privacy_privacy;
      RelativeLayout moreSettingsPrivacyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsPrivacyPrivacy == null) {
        break missingId;
      }

      id = R.id.more_shareonline;
      RelativeLayout moreShareonline = ViewBindings.findChildViewById(rootView, id);
      if (moreShareonline == null) {
        break missingId;
      }

      id = R.id.more_shareonline_toggleButton;
      ToggleButton moreShareonlineToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (moreShareonlineToggleButton == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's top element has that type; otherwise this
      // throws ClassCastException after all lookups succeeded.
      return new MoreSettingsPrivacyBinding((LinearLayout) rootView, moreFindMe,
          moreFindMeToggleButton, moreHelpAboutPrivacyArrow, moreHelpAboutPrivacyBlockArrow,
          moreSendreadalert, moreSendreadalertToggleButton, binding_moreSettingsChatSettingsBack,
          moreSettingsPrivacyBlockeduser, moreSettingsPrivacyPrivacy, moreShareonline,
          moreShareonlineToggleButton, settingsTitle);
    }
    // Reached only through a break; the resource name of the id that failed is put in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
