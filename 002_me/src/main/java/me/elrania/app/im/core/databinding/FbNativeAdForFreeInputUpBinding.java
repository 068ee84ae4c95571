/*
 * Binds the fb_native_ad_for_free_input_up layout, a NativeAdLayout root, to typed fields. Its
 * eleven required children are text views, a Button, two MediaView slots, two RelativeLayouts, an
 * inner NativeAdLayout and a plain View with id view. inflate builds the tree and bind resolves
 * each child by id in field order. bind returns the binding, or throws a NullPointerException
 * naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Constructed only by bind, once every child lookup has returned a view.
 */
public final class FbNativeAdForFreeInputUpBinding implements ViewBinding {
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

  @NonNull
  public MediaView mvContent;

  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

  @NonNull
  public RelativeLayout rlJiangLiView;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvTitle;

  /**
   * Typed as plain View, so any view class at id view is accepted. Only its absence can make this
   * lookup fail.
   */
  @NonNull
  public View view;

  private FbNativeAdForFreeInputUpBinding(@NonNull NativeAdLayout rootView, @NonNull TextView adTag,
      @NonNull Button ivCallToAction, @NonNull MediaView ivIcon,
      @NonNull RelativeLayout layoutAdChoice, @NonNull MediaView mvContent,
      @NonNull NativeAdLayout nativeAdContainer, @NonNull TextView nativeAdSponsoredLabel,
      @NonNull RelativeLayout rlJiangLiView, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.ivCallToAction = ivCallToAction;
    this.ivIcon = ivIcon;
    this.layoutAdChoice = layoutAdChoice;
    this.mvContent = mvContent;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.rlJiangLiView = rlJiangLiView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbNativeAdForFreeInputUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbNativeAdForFreeInputUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added once at most, by the next step. That step needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fb_native_ad_for_free_input_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbNativeAdForFreeInputUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. If ad_tag is found but iv_call_to_action is not, id is
      // R.id.iv_call_to_action when the throw runs.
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

      id = R.id.rl_jiang_li_view;
      RelativeLayout rlJiangLiView = ViewBindings.findChildViewById(rootView, id);
      if (rlJiangLiView == null) {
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

      // The last lookup. Reaching the constructor call means all eleven children were found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The top view must be a NativeAdLayout, or this cast throws ClassCastException.
      return new FbNativeAdForFreeInputUpBinding((NativeAdLayout) rootView, adTag, ivCallToAction,
          ivIcon, layoutAdChoice, mvContent, nativeAdContainer, nativeAdSponsoredLabel,
          rlJiangLiView, tvContent, tvTitle, view);
    }
    // For example, a missing id named view is reported by its full resource name, not by the bare
    // word view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
