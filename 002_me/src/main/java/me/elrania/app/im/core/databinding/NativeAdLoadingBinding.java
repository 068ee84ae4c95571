/*
 * Gives typed access to the native_ad_loading layout, a LinearLayout root with a container, an
 * icon and three text views; both inflate methods end in bind, which requires every one of those
 * ids and throws naming the first one it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class NativeAdLoadingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout adStarburst;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvSocial;

  @NonNull
  public TextView tvTitle;

  private NativeAdLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adStarburst,
      @NonNull ImageView ivIcon, @NonNull TextView tvContent, @NonNull TextView tvSocial,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adStarburst = adStarburst;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvSocial = tvSocial;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the explicit add below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Ids are stored before each search, so a break reports the first missing view; a layout
    // lacking iv_icon, for example, fails on that id, and tv_content and the later ids are never
    // searched.
    missingId: {
      id = R.id.ad_starburst;
      LinearLayout adStarburst = ViewBindings.findChildViewById(rootView, id);
      if (adStarburst == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_social;
      TextView tvSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvSocial == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes a LinearLayout top element; another type throws ClassCastException.
      return new NativeAdLoadingBinding((LinearLayout) rootView, adStarburst, ivIcon, tvContent,
          tvSocial, tvTitle);
    }
    // Reached only through a break; puts the missing id's resource name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
