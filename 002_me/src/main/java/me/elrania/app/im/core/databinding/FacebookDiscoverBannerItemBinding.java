/*
 * Binds the facebook_discover_banner_item layout to typed fields. Its root is a NativeAdLayout
 * from the com.facebook.ads library. The fields cover its text views, two MediaView slots, a
 * header RelativeLayout and an inner NativeAdLayout. inflate creates the tree and passes it to
 * bind. bind looks up each child by id and returns the binding, or throws a NullPointerException
 * naming the first id it did not find. getRoot returns the outer NativeAdLayout, which is a
 * different object from nativeAdContainer.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import me.elrania.app.im.core.R;

/**
 * Instances exist only after every child lookup in bind has succeeded.
 */
public final class FacebookDiscoverBannerItemBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public TextView adTag;

  @NonNull
  public TextView btnJump;

  @NonNull
  public RelativeLayout headLayout;

  /**
   * Typed as MediaView. The view with id iv_icon must be a MediaView or subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public MediaView ivIcon;

  @NonNull
  public MediaView mvContent;

  /**
   * Found by searching below the root, so it is never the root itself, even though both have the
   * NativeAdLayout type.
   */
  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvTitle;

  private FacebookDiscoverBannerItemBinding(@NonNull NativeAdLayout rootView,
      @NonNull TextView adTag, @NonNull TextView btnJump, @NonNull RelativeLayout headLayout,
      @NonNull MediaView ivIcon, @NonNull MediaView mvContent,
      @NonNull NativeAdLayout nativeAdContainer, @NonNull TextView nativeAdSponsoredLabel,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.btnJump = btnJump;
    this.headLayout = headLayout;
    this.ivIcon = ivIcon;
    this.mvContent = mvContent;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookDiscoverBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller must add getRoot to a container before
    // it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookDiscoverBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. It is attached in the next step when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.facebook_discover_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookDiscoverBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. With ad_tag present and btn_jump absent, id is R.id.btn_jump
      // at the break, and that name goes into the message.
      id = R.id.ad_tag;
      TextView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      TextView btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.head_layout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      MediaView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.mv_content;
      MediaView mvContent = ViewBindings.findChildViewById(rootView, id);
      if (mvContent == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      NativeAdLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label;
      TextView nativeAdSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSponsoredLabel == null) {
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

      // The top view must be a NativeAdLayout, or this cast throws ClassCastException.
      return new FacebookDiscoverBannerItemBinding((NativeAdLayout) rootView, adTag, btnJump,
          headLayout, ivIcon, mvContent, nativeAdContainer, nativeAdSponsoredLabel, tvContent,
          tvTitle);
    }
    // Resolves the failing id to its package-qualified name, so the message points at the exact
    // entry of the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
