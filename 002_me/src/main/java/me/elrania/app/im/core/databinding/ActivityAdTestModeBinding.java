/*
 * Gives typed access to the activity_ad_test_mode views: a back bar, a title, six TextViewSwitch
 * toggles and five label texts, under a LinearLayout root. inflate builds the hierarchy and
 * delegates to bind. bind resolves the thirteen children in a fixed order and hands them to the
 * private constructor only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first absent ID. The switches use the app's own TextViewSwitch type, so the layout's
 * elements under those IDs must be that class. The back bar is kept as its included binding.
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
import me.elrania.app.im.mvp.test.TextViewSwitch;

public final class ActivityAdTestModeBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to LinearLayout, so another root type
   * raises ClassCastException.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  /**
   * First of six TextViewSwitch fields. Each comes from a typed lookup in bind, so an element of
   * another class under the same ID fails with ClassCastException.
   */
  @NonNull
  public TextViewSwitch switchFreecallPolicyTestMode;

  @NonNull
  public TextViewSwitch switchTestLoaclCall;

  @NonNull
  public TextViewSwitch switchTestMode;

  @NonNull
  public TextViewSwitch switchTestMopubNative;

  /**
   * Has no matching tv_ label among the bound views. There are six switches and five labels, so
   * this one is bound alone.
   */
  @NonNull
  public TextViewSwitch switchTestRecentBanner;

  @NonNull
  public TextViewSwitch switchTestSowAppwall;

  @NonNull
  public TextView tvTestFreecall;

  @NonNull
  public TextView tvTestLoaclCall;

  @NonNull
  public TextView tvTestMode;

  @NonNull
  public TextView tvTestMopubNative;

  @NonNull
  public TextView tvTestSowAppwall;

  /**
   * Reached only from bind, which passes views already checked for null, in the order of its
   * lookups.
   */
  private ActivityAdTestModeBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding configActivityButtonBack, @NonNull TextView configTitle,
      @NonNull TextViewSwitch switchFreecallPolicyTestMode,
      @NonNull TextViewSwitch switchTestLoaclCall, @NonNull TextViewSwitch switchTestMode,
      @NonNull TextViewSwitch switchTestMopubNative, @NonNull TextViewSwitch switchTestRecentBanner,
      @NonNull TextViewSwitch switchTestSowAppwall, @NonNull TextView tvTestFreecall,
      @NonNull TextView tvTestLoaclCall, @NonNull TextView tvTestMode,
      @NonNull TextView tvTestMopubNative, @NonNull TextView tvTestSowAppwall) {
    this.rootView = rootView;
    this.configActivityButtonBack = configActivityButtonBack;
    this.configTitle = configTitle;
    this.switchFreecallPolicyTestMode = switchFreecallPolicyTestMode;
    this.switchTestLoaclCall = switchTestLoaclCall;
    this.switchTestMode = switchTestMode;
    this.switchTestMopubNative = switchTestMopubNative;
    this.switchTestRecentBanner = switchTestRecentBanner;
    this.switchTestSowAppwall = switchTestSowAppwall;
    this.tvTestFreecall = tvTestFreecall;
    this.tvTestLoaclCall = tvTestLoaclCall;
    this.tvTestMode = tvTestMode;
    this.tvTestMopubNative = tvTestMopubNative;
    this.tvTestSowAppwall = tvTestSowAppwall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView below is called on it when attachToParent is
    // true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_ad_test_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdTestModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back bar is checked and wrapped before any other view, so it is the first ID reported
      // when several views are missing.
      id = R.id.config_activity_button_back;
      View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (configActivityButtonBack == null) {
        break missingId;
      }
      // Built as soon as its view is found. A later missing view makes the method throw and
      // discard this binding.
      TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

      id = R.id.config_title;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      // The six switch lookups come before the five label lookups. With one switch and one label
      // missing, the message names the switch.
      id = R.id.switch_freecall_policy_test_mode;
      TextViewSwitch switchFreecallPolicyTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchFreecallPolicyTestMode == null) {
        break missingId;
      }

      id = R.id.switch_test_loacl_call;
      TextViewSwitch switchTestLoaclCall = ViewBindings.findChildViewById(rootView, id);
      if (switchTestLoaclCall == null) {
        break missingId;
      }

      id = R.id.switch_test_mode;
      TextViewSwitch switchTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchTestMode == null) {
        break missingId;
      }

      id = R.id.switch_test_mopub_native;
      TextViewSwitch switchTestMopubNative = ViewBindings.findChildViewById(rootView, id);
      if (switchTestMopubNative == null) {
        break missingId;
      }

      id = R.id.switch_test_recent_banner;
      TextViewSwitch switchTestRecentBanner = ViewBindings.findChildViewById(rootView, id);
      if (switchTestRecentBanner == null) {
        break missingId;
      }

      id = R.id.switch_test_sow_appwall;
      TextViewSwitch switchTestSowAppwall = ViewBindings.findChildViewById(rootView, id);
      if (switchTestSowAppwall == null) {
        break missingId;
      }

      id = R.id.tv_test_freecall;
      TextView tvTestFreecall = ViewBindings.findChildViewById(rootView, id);
      if (tvTestFreecall == null) {
        break missingId;
      }

      id = R.id.tv_test_loacl_call;
      TextView tvTestLoaclCall = ViewBindings.findChildViewById(rootView, id);
      if (tvTestLoaclCall == null) {
        break missingId;
      }

      id = R.id.tv_test_mode;
      TextView tvTestMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTestMode == null) {
        break missingId;
      }

      id = R.id.tv_test_mopub_native;
      TextView tvTestMopubNative = ViewBindings.findChildViewById(rootView, id);
      if (tvTestMopubNative == null) {
        break missingId;
      }

      id = R.id.tv_test_sow_appwall;
      TextView tvTestSowAppwall = ViewBindings.findChildViewById(rootView, id);
      if (tvTestSowAppwall == null) {
        break missingId;
      }

      // Arguments follow the lookup order, with the back bar passed as its binding. The cast of
      // the root happens only at this point.
      return new ActivityAdTestModeBinding((LinearLayout) rootView,
          binding_configActivityButtonBack, configTitle, switchFreecallPolicyTestMode,
          switchTestLoaclCall, switchTestMode, switchTestMopubNative, switchTestRecentBanner,
          switchTestSowAppwall, tvTestFreecall, tvTestLoaclCall, tvTestMode, tvTestMopubNative,
          tvTestSowAppwall);
    }
    // Reached only by a break. getResourceName turns the last ID tried into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
