/*
 * Binds the eight required views of R.layout.activity_mock_data_native_ad_list to typed fields on
 * a LinearLayout root, including an included back bar, two LinearLayout containers and a
 * TextViewSwitch. inflate builds the tree and calls bind, which checks IDs in a fixed order and
 * wraps the included bar in TopbarNavigationBackBinding. bind then either returns the object or
 * throws a NullPointerException naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.test.TextViewSwitch;

public final class ActivityMockDataNativeAdListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAsynConfig;

  /**
   * Holds the nested binding built from the View at R.id.config_activity_button_back rather than
   * the View itself.
   */
  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public LinearLayout llAdListContent;

  @NonNull
  public LinearLayout llContent;

  @NonNull
  public TextView tvAsynConfig;

  @NonNull
  public TextView tvTestMode;

  /**
   * Found under the declared TextViewSwitch type; a different class under R.id.switch_test_mode
   * throws ClassCastException in bind.
   */
  @NonNull
  public TextViewSwitch switchTestMode;

  private ActivityMockDataNativeAdListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAsynConfig, @NonNull TopbarNavigationBackBinding configActivityButtonBack,
      @NonNull TextView configTitle, @NonNull LinearLayout llAdListContent,
      @NonNull LinearLayout llContent, @NonNull TextView tvAsynConfig, @NonNull TextView tvTestMode,
      @NonNull TextViewSwitch switchTestMode) {
    this.rootView = rootView;
    this.btnAsynConfig = btnAsynConfig;
    this.configActivityButtonBack = configActivityButtonBack;
    this.configTitle = configTitle;
    this.llAdListContent = llAdListContent;
    this.llContent = llContent;
    this.tvAsynConfig = tvAsynConfig;
    this.tvTestMode = tvTestMode;
    this.switchTestMode = switchTestMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMockDataNativeAdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMockDataNativeAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; the flag is applied by hand below so the returned
    // root is the layout's own root.
    View root = inflater.inflate(R.layout.activity_mock_data_native_ad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMockDataNativeAdListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null. If ll_content is missing,
    // btn_asyn_config, the back bar, config_title and ll_ad_list_content are found first, and the
    // message names ll_content.
    missingId: {
      id = R.id.btn_asyn_config;
      Button btnAsynConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnAsynConfig == null) {
        break missingId;
      }

      id = R.id.config_activity_button_back;
      View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (configActivityButtonBack == null) {
        break missingId;
      }
      // Runs only once the included root is known to exist; any exception from the nested bind
      // surfaces before config_title is looked up.
      TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

      id = R.id.config_title;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.ll_ad_list_content;
      LinearLayout llAdListContent = ViewBindings.findChildViewById(rootView, id);
      if (llAdListContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_asyn_config;
      TextView tvAsynConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvAsynConfig == null) {
        break missingId;
      }

      id = R.id.tv_test_mode;
      TextView tvTestMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTestMode == null) {
        break missingId;
      }

      id = R.id.switch_test_mode;
      TextViewSwitch switchTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchTestMode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind got a root other than LinearLayout.
      return new ActivityMockDataNativeAdListBinding((LinearLayout) rootView, btnAsynConfig,
          binding_configActivityButtonBack, configTitle, llAdListContent, llContent, tvAsynConfig,
          tvTestMode, switchTestMode);
    }
    // Reached only after a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
