/*
 * Gives typed access to the activity_ad_config_json_layout views: a back bar, a title, and two
 * text views for a config version and an edit action. inflate creates the hierarchy and delegates
 * to bind. bind resolves the four children in order and throws a NullPointerException naming the
 * first missing ID. The back bar is stored through its included TopbarNavigationBackBinding, and
 * getRoot returns the LinearLayout root that bind was given.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityAdConfigJsonLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind requires the passed view to be a LinearLayout, because it casts
   * it when building the binding.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public TextView tvAdConfigVersion;

  @NonNull
  public TextView tvEdit;

  private ActivityAdConfigJsonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding configActivityButtonBack, @NonNull TextView configTitle,
      @NonNull TextView tvAdConfigVersion, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.configActivityButtonBack = configActivityButtonBack;
    this.configTitle = configTitle;
    this.tvAdConfigVersion = tvAdConfigVersion;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdConfigJsonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdConfigJsonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is added to it below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ad_config_json_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdConfigJsonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back bar is checked first, so a layout missing several views reports
      // config_activity_button_back before any other.
      id = R.id.config_activity_button_back;
      View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (configActivityButtonBack == null) {
        break missingId;
      }
      // Bound right after its lookup. If a later view is missing, this binding is built and then
      // dropped when the method throws.
      TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

      id = R.id.config_title;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.tv_ad_config_version;
      TextView tvAdConfigVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAdConfigVersion == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views. The cast to LinearLayout is
      // the last way this method can fail.
      return new ActivityAdConfigJsonLayoutBinding((LinearLayout) rootView,
          binding_configActivityButtonBack, configTitle, tvAdConfigVersion, tvEdit);
    }
    // Turns the int ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
