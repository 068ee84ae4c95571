/*
 * Gives typed access to the native_ad_banner layout, a LinearLayout root with several nested
 * LinearLayouts, two image views and three text views. Callers get an instance from inflate, which
 * builds the tree and calls bind, or from bind on an existing root. bind requires every listed id
 * and either returns a binding with all fields set or throws naming the first id it could not
 * find.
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

public final class NativeAdBannerBinding implements ViewBinding {
  /**
   * Root handed out by getRoot, set by casting the view given to bind.
   */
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

  /**
   * Ids such as iv_icon, tv_title and tv_content are also bound by the other ad layouts; each
   * binding searches only under its own root, so the shared ids never mix views from different
   * trees.
   */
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

  private NativeAdBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adItem,
      @NonNull LinearLayout adLayout, @NonNull LinearLayout adStarburst,
      @NonNull LinearLayout description, @NonNull ImageView ivIcon, @NonNull LinearLayout llImg,
      @NonNull ImageView mvContent, @NonNull TextView tvAdLabel, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewName) {
    this.rootView = rootView;
    this.adItem = adItem;
    this.adLayout = adLayout;
    this.adStarburst = adStarburst;
    this.description = description;
    this.ivIcon = ivIcon;
    this.llImg = llImg;
    this.mvContent = mvContent;
    this.tvAdLabel = tvAdLabel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewName = viewName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and false keeps the root detached until the explicit
    // add, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so the break leaves the missing one in id. Lookups run
    // from ad_item to view_name; if description is absent, the first three are found, the
    // exception names description, and the images and texts are never searched.
    missingId: {
      id = R.id.ad_item;
      LinearLayout adItem = ViewBindings.findChildViewById(rootView, id);
      if (adItem == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_starburst;
      LinearLayout adStarburst = ViewBindings.findChildViewById(rootView, id);
      if (adStarburst == null) {
        break missingId;
      }

      id = R.id.description;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.mv_content;
      ImageView mvContent = ViewBindings.findChildViewById(rootView, id);
      if (mvContent == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_name;
      LinearLayout viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type fails here
      // with ClassCastException.
      return new NativeAdBannerBinding((LinearLayout) rootView, adItem, adLayout, adStarburst,
          description, ivIcon, llImg, mvContent, tvAdLabel, tvContent, tvTitle, viewName);
    }
    // Only reached by a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
