/*
 * Binds the facebook_native_loading layout to typed fields: a NativeAdLayout root with twelve
 * required children, including a content LinearLayout, two MediaView slots, a Button, two
 * RelativeLayouts, text views and an inner NativeAdLayout. inflate creates the tree and passes it
 * to bind. bind resolves each child by id in field order and returns the binding, or throws naming
 * the first missing id. The field set matches FacebookNativeEndBinding except that ll_ad_content
 * takes the place of adview.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
 * Every instance is built by bind, after each of the twelve children has been found.
 */
public final class FacebookNativeLoadingBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public TextView adTag;

  @NonNull
  public Button ivCallToAction;

  @NonNull
  public MediaView ivIcon;

  @NonNull
  public RelativeLayout layoutAdChoice;

  /**
   * The LinearLayout with id ll_ad_content. It is found below the root, so it is never the root
   * itself.
   */
  @NonNull
  public LinearLayout llAdContent;

  @NonNull
  public MediaView mvContent;

  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

  @NonNull
  public RelativeLayout rlAdTag;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvSocial;

  @NonNull
  public TextView tvTitle;

  private FacebookNativeLoadingBinding(@NonNull NativeAdLayout rootView, @NonNull TextView adTag,
      @NonNull Button ivCallToAction, @NonNull MediaView ivIcon,
      @NonNull RelativeLayout layoutAdChoice, @NonNull LinearLayout llAdContent,
      @NonNull MediaView mvContent, @NonNull NativeAdLayout nativeAdContainer,
      @NonNull TextView nativeAdSponsoredLabel, @NonNull RelativeLayout rlAdTag,
      @NonNull TextView tvContent, @NonNull TextView tvSocial, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.ivCallToAction = ivCallToAction;
    this.ivIcon = ivIcon;
    this.layoutAdChoice = layoutAdChoice;
    this.llAdContent = llAdContent;
    this.mvContent = mvContent;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.rlAdTag = rlAdTag;
    this.tvContent = tvContent;
    this.tvSocial = tvSocial;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookNativeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and its layout_ attributes get no params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookNativeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added once at most, by the following step, which requires a non-null parent.
    View root = inflater.inflate(R.layout.facebook_native_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookNativeLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order starts with ad_tag. If both ad_tag and tv_title are missing, ad_tag is
      // the one reported.
      id = R.id.ad_tag;
      TextView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.iv_call_to_action;
      Button ivCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (ivCallToAction == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      MediaView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_ad_choice;
      RelativeLayout layoutAdChoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdChoice == null) {
        break missingId;
      }

      id = R.id.ll_ad_content;
      LinearLayout llAdContent = ViewBindings.findChildViewById(rootView, id);
      if (llAdContent == null) {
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

      // rl_ad_tag is a RelativeLayout, looked up separately from the ad_tag text view found
      // earlier.
      id = R.id.rl_ad_tag;
      RelativeLayout rlAdTag = ViewBindings.findChildViewById(rootView, id);
      if (rlAdTag == null) {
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

      // The top view must be a NativeAdLayout, or this cast throws ClassCastException.
      return new FacebookNativeLoadingBinding((NativeAdLayout) rootView, adTag, ivCallToAction,
          ivIcon, layoutAdChoice, llAdContent, mvContent, nativeAdContainer, nativeAdSponsoredLabel,
          rlAdTag, tvContent, tvSocial, tvTitle);
    }
    // For example, a missing tv_social is reported as its package-qualified id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
