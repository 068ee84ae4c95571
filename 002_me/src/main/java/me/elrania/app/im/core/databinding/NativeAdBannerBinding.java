package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the native ad banner layout, with a LinearLayout root. The title, content, icon
 * and ad label views are exposed as fields.
 */
public final class NativeAdBannerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout adItem;

  @NonNull
  public LinearLayout adLayout;

  @NonNull
  public LinearLayout adStarburst;

  @NonNull
  public LinearLayout description;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public LinearLayout llImg;

  @NonNull
  public ImageView mvContent;

  @NonNull
  public TextView tvAdLabel;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public LinearLayout viewName;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
