/*
 * Binds the two required LinearLayouts of R.layout.activity_more_settings_chat_settings to typed
 * fields on a LinearLayout root. inflate builds the tree and calls bind, which finds both IDs in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityMoreSettingsChatSettingsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout moreSettingsChatSettingBgFirst;

  @NonNull
  public LinearLayout moreSettingsChatSettingFirst;

  /**
   * Both parameters are LinearLayout, so swapping them compiles; bind passes them in lookup order.
   */
  private ActivityMoreSettingsChatSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreSettingsChatSettingBgFirst,
      @NonNull LinearLayout moreSettingsChatSettingFirst) {
    this.rootView = rootView;
    this.moreSettingsChatSettingBgFirst = moreSettingsChatSettingBgFirst;
    this.moreSettingsChatSettingFirst = moreSettingsChatSettingFirst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreSettingsChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingsChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand below, so the View passed to bind is always
    // the layout root.
    View root = inflater.inflate(R.layout.activity_more_settings_chat_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingsChatSettingsBinding bind(@NonNull View rootView) {
    int id;
    // If only more_settings_chat_setting_first is missing, the first lookup passes and id is left
    // at that second ID, so the message names it.
    missingId: {
      id = R.id.more_settings_chat_setting_bg_first;
      LinearLayout moreSettingsChatSettingBgFirst = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsChatSettingBgFirst == null) {
        break missingId;
      }

      id = R.id.more_settings_chat_setting_first;
      LinearLayout moreSettingsChatSettingFirst = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsChatSettingFirst == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind got a root that is not a LinearLayout.
      return new ActivityMoreSettingsChatSettingsBinding((LinearLayout) rootView,
          moreSettingsChatSettingBgFirst, moreSettingsChatSettingFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
