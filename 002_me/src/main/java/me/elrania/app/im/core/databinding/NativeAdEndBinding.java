/*
 * Gives typed access to the native_ad_end layout, a LinearLayout root holding a container, an
 * icon, a media image, a RelativeLayout and four text views. Both inflate methods build the tree
 * and end in bind, which needs every id present and throws naming the first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class NativeAdEndBinding implements ViewBinding {
  /**
   * Root returned by getRoot, set from the view given to bind.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout adview;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public ImageView ivMedia;

  /**
   * Typed as RelativeLayout, so if the view under layout_ad_choice has another type, bind's
   * assignment throws ClassCastException rather than breaking to the missing-id path.
   */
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

  private NativeAdEndBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adview,
      @NonNull ImageView ivIcon, @NonNull ImageView ivMedia, @NonNull RelativeLayout layoutAdChoice,
      @NonNull TextView tvAdLabel, @NonNull TextView tvContent, @NonNull TextView tvSocial,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adview = adview;
    this.ivIcon = ivIcon;
    this.ivMedia = ivMedia;
    this.layoutAdChoice = layoutAdChoice;
    this.tvAdLabel = tvAdLabel;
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
  public static NativeAdEndBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the explicit add below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdEndBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each search, so the break leaves the missing one behind. For example, a
    // layout without tv_social has already matched the first six views, yet the message names
    // tv_social and tv_title is not searched.
    missingId: {
      id = R.id.adview;
      LinearLayout adview = ViewBindings.findChildViewById(rootView, id);
      if (adview == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.layout_ad_choice;
      RelativeLayout layoutAdChoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdChoice == null) {
        break missingId;
      }

      id = R.id.tv_ad_label;
      TextView tvAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLabel == null) {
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

      // Assumes a LinearLayout as the layout's top element; another type throws
      // ClassCastException.
      return new NativeAdEndBinding((LinearLayout) rootView, adview, ivIcon, ivMedia,
          layoutAdChoice, tvAdLabel, tvContent, tvSocial, tvTitle);
    }
    // Reached only through a break; getResourceName converts the stored id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
