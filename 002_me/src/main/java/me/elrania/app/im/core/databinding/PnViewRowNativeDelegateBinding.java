package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;

/**
 * The root is the custom InterceptLinearLayout. getRoot returns that type, so its own methods are
 * reachable without a cast.
 */
public final class PnViewRowNativeDelegateBinding implements ViewBinding {
  @NonNull
  private InterceptLinearLayout rootView;

  @NonNull
  public TextView adCollapseBtn;

  @NonNull
  public TextView adCtaBtn;

  @NonNull
  public RelativeLayout adItem;

  @NonNull
  public LinearLayout adLayout;

  @NonNull
  public LinearLayout adMarker;

  @NonNull
  public LinearLayout adStarburst;

  @NonNull
  public LinearLayout description;

  @NonNull
  public TextView ivCallToAction;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public LinearLayout llImg;

  @NonNull
  public ImageView mvContent;

  @NonNull
  public RelativeLayout rlCollapse;

  @NonNull
  public RelativeLayout rlCta;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public LinearLayout viewName;

  /**
   * The return type is narrowed from View to InterceptLinearLayout. Callers relying on it break if
   * the root type here changes.
   */
  @Override
  @NonNull
  public InterceptLinearLayout getRoot() {
    return rootView;
  }
}
