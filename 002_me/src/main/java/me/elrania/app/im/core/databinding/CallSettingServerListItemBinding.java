package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallSettingServerListItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView callSettingServerListItemSelected;

  /**
   * tvServerInfoItem is a RelativeLayout, not a TextView, despite sitting among the server text
   * fields.
   */
  @NonNull
  public RelativeLayout tvServerInfoItem;

  @NonNull
  public TextView tvServerDomain;

  @NonNull
  public TextView tvServerDomainLabel;

  @NonNull
  public TextView tvServerIp;

  @NonNull
  public TextView tvServerName;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
