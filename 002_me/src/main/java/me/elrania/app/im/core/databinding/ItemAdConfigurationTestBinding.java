/*
 * Declares the data-binding type for the item_ad_configuration_test layout. It exposes the
 * progress bar as a final field and holds three bindable values: an ad instance configuration, an
 * action handler and a show flag. ItemAdConfigurationTestBindingImpl supplies the binding logic.
 * The inflate overloads pass the layout id to ViewDataBinding.inflateInternal, which builds the
 * tree and returns the matching binding object.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.ad.test.adapter.actionhander.AdListItemActionHandler;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

public abstract class ItemAdConfigurationTestBinding extends ViewDataBinding {

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  @Bindable
  protected AdInstanceConfiguration mAdInstanceConfiguration;

  @Bindable
  protected AdListItemActionHandler mActionHandler;

  @Bindable
  protected Boolean mIsShowCongfiguration;

  /**
   * The local field count is passed straight to the base class; the progress bar reference is
   * fixed for the life of the binding.
   */
  public ItemAdConfigurationTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressbar = progressbar;
  }

  /**
   * This is the only abstract setter here; the implementation stores the value, marks it dirty and
   * schedules a rebind.
   */
  public abstract void setAdInstanceConfiguration(
      @Nullable AdInstanceConfiguration adInstanceConfiguration);

  @NonNull
  public static ItemAdConfigurationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAdConfigurationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAdConfigurationTestBinding>inflateInternal(inflater, R.layout.item_ad_configuration_test, root, attachToRoot, component);
  }
}
