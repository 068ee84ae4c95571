/*
 * Binds the activity_test_edit_config layout: inflate or bind resolves three children by id and
 * keeps them with the LinearLayout root. The child under config_activity_button_back is wrapped in
 * a TopbarNavigationBackBinding rather than stored as a view. A missing child ends bind with a
 * NullPointerException naming its resource.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityTestEditConfigBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A nested binding, not a view; it is created from whatever view carries
   * config_activity_button_back.
   */
  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public EditText editConfig;

  private ActivityTestEditConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding configActivityButtonBack, @NonNull TextView configTitle,
      @NonNull EditText editConfig) {
    this.rootView = rootView;
    this.configActivityButtonBack = configActivityButtonBack;
    this.configTitle = configTitle;
    this.editConfig = editConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestEditConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestEditConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_test_edit_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestEditConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.config_activity_button_back;
      View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (configActivityButtonBack == null) {
        break missingId;
      }
      // Created right after the lookup and before config_title is checked, so if this nested bind
      // throws, the later views are never looked up.
      TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

      id = R.id.config_title;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.edit_config;
      EditText editConfig = ViewBindings.findChildViewById(rootView, id);
      if (editConfig == null) {
        break missingId;
      }

      // Succeeds only when rootView is a LinearLayout; any other root type fails this cast after
      // all three lookups have passed.
      return new ActivityTestEditConfigBinding((LinearLayout) rootView,
          binding_configActivityButtonBack, configTitle, editConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
