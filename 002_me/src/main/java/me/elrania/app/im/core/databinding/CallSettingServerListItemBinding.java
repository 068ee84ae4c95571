/*
 * Gives typed access to the call_setting_server_list_item layout, a RelativeLayout root with an
 * ImageView, an inner RelativeLayout and four TextViews. inflate creates the tree and always ends
 * in bind. bind checks the six ids in order and builds the object only if every one is found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallSettingServerListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * An ImageView; a view of another class under call_setting_server_list_item_selected fails at
   * the assignment in bind.
   */
  @NonNull
  public ImageView callSettingServerListItemSelected;

  /**
   * Bound as RelativeLayout even though its name starts with tv, so the view under
   * tv_server_info_item must be a RelativeLayout or subclass.
   */
  @NonNull
  public RelativeLayout tvServerInfoItem;

  @NonNull
  public TextView tvServerDomain;

  /**
   * Distinct from tvServerDomain; the two ids are looked up one after the other, domain first.
   */
  @NonNull
  public TextView tvServerDomainLabel;

  @NonNull
  public TextView tvServerIp;

  @NonNull
  public TextView tvServerName;

  private CallSettingServerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callSettingServerListItemSelected,
      @NonNull RelativeLayout tvServerInfoItem, @NonNull TextView tvServerDomain,
      @NonNull TextView tvServerDomainLabel, @NonNull TextView tvServerIp,
      @NonNull TextView tvServerName) {
    this.rootView = rootView;
    this.callSettingServerListItemSelected = callSettingServerListItemSelected;
    this.tvServerInfoItem = tvServerInfoItem;
    this.tvServerDomain = tvServerDomain;
    this.tvServerDomainLabel = tvServerDomainLabel;
    this.tvServerIp = tvServerIp;
    this.tvServerName = tvServerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallSettingServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallSettingServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the root takes layout params from it; with none, its layout_*
    // attributes are ignored.
    View root = inflater.inflate(R.layout.call_setting_server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallSettingServerListItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is call_setting_server_list_item_selected, tv_server_info_item, tv_server_domain,
    // tv_server_domain_label, tv_server_ip, tv_server_name. If tv_server_ip alone is missing, four
    // lookups succeed first and the message names tv_server_ip.
    missingId: {
      id = R.id.call_setting_server_list_item_selected;
      ImageView callSettingServerListItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (callSettingServerListItemSelected == null) {
        break missingId;
      }

      id = R.id.tv_server_info_item;
      RelativeLayout tvServerInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (tvServerInfoItem == null) {
        break missingId;
      }

      id = R.id.tv_server_domain;
      TextView tvServerDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvServerDomain == null) {
        break missingId;
      }

      id = R.id.tv_server_domain_label;
      TextView tvServerDomainLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvServerDomainLabel == null) {
        break missingId;
      }

      id = R.id.tv_server_ip;
      TextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      // The RelativeLayout cast follows all six lookups, so a wrong root class throws
      // ClassCastException instead of the missing-id message.
      return new CallSettingServerListItemBinding((RelativeLayout) rootView,
          callSettingServerListItemSelected, tvServerInfoItem, tvServerDomain, tvServerDomainLabel,
          tvServerIp, tvServerName);
    }
    // id holds the lookup that failed, turned here into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
