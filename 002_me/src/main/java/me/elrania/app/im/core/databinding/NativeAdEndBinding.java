package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a native ad layout with title, content, social text, icon, media image and an
 * ad label.
 */
public final class NativeAdEndBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout adview;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public ImageView ivMedia;

  @NonNull
  public RelativeLayout layoutAdChoice;

  @NonNull
  public TextView tvAdLabel;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvSocial;

  @NonNull
  public TextView tvTitle;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
