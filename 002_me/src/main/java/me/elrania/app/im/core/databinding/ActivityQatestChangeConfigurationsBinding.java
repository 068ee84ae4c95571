/*
 * Binding for the activity_qatest_change_configurations layout. It exposes three buttons, one
 * checkbox and eleven edit texts as final fields. The static inflate methods hand the layout to
 * ViewDataBinding.inflateInternal, and ActivityQatestChangeConfigurationsBindingImpl supplies the
 * view instances through the constructor. The layout declares no variables, so the binding only
 * provides typed access to the views.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elrania.app.im.core.R;

/**
 * Callers use this abstract type, while the view instances come from the Impl subclass's mapped
 * array.
 */
public abstract class ActivityQatestChangeConfigurationsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCoupon;

  @NonNull
  public final Button btnCouponBonus;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbUseServerConfig;

  @NonNull
  public final EditText etConfigurationAdpositionList;

  @NonNull
  public final EditText etConfigurationDuration;

  @NonNull
  public final EditText etConfigurationDynamicVideoList;

  @NonNull
  public final EditText etConfigurationList;

  @NonNull
  public final EditText etConfigurationListNew;

  @NonNull
  public final EditText etConfigurationListOld;

  @NonNull
  public final EditText etConfigurationPelmevex;

  @NonNull
  public final EditText etConfigurationPlacementId;

  @NonNull
  public final EditText etConfigurationPlacementIdTimes;

  @NonNull
  public final EditText etConfigurationPlaytimes;

  @NonNull
  public final EditText etConfigurationVpnList;

  /**
   * The parameter order must match the order in which the Impl casts its bindings array, or views
   * end up in the wrong fields. The Impl passes 0 for _localFieldCount because no observable
   * fields are tracked.
   */
  public ActivityQatestChangeConfigurationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCoupon, Button btnCouponBonus, Button btnSave, CheckBox cbUseServerConfig,
      EditText etConfigurationAdpositionList, EditText etConfigurationDuration, EditText
      etConfigurationDynamicVideoList, EditText etConfigurationList, EditText
      etConfigurationListNew, EditText etConfigurationListOld, EditText
      etConfigurationPelmevex, EditText etConfigurationPlacementId, EditText
      etConfigurationPlacementIdTimes, EditText etConfigurationPlaytimes, EditText
      etConfigurationVpnList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCoupon = btnCoupon;
    this.btnCouponBonus = btnCouponBonus;
    this.btnSave = btnSave;
    this.cbUseServerConfig = cbUseServerConfig;
    this.etConfigurationAdpositionList = etConfigurationAdpositionList;
    this.etConfigurationDuration = etConfigurationDuration;
    this.etConfigurationDynamicVideoList = etConfigurationDynamicVideoList;
    this.etConfigurationList = etConfigurationList;
    this.etConfigurationListNew = etConfigurationListNew;
    this.etConfigurationListOld = etConfigurationListOld;
    this.etConfigurationPelmevex = etConfigurationPelmevex;
    this.etConfigurationPlacementId = etConfigurationPlacementId;
    this.etConfigurationPlacementIdTimes = etConfigurationPlacementIdTimes;
    this.etConfigurationPlaytimes = etConfigurationPlaytimes;
    this.etConfigurationVpnList = etConfigurationVpnList;
  }

  /**
   * Uses the default binding component that DataBindingUtil has registered.
   */
  @NonNull
  public static ActivityQatestChangeConfigurationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated view is added to root, so root must then be non-null.
   */
  @NonNull
  @Deprecated
  public static ActivityQatestChangeConfigurationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<ActivityQatestChangeConfigurationsBinding>inflateInternal(inflater, R.layout.activity_qatest_change_configurations, root, attachToRoot, component);
  }
}
