/*
 * Binds the custom_push_layout_white view: a RelativeLayout root with a content text, an image, an
 * action RelativeLayout, an action text and an icon RelativeLayout. inflate creates it from
 * R.layout.custom_push_layout_white. bind requires the same five ids that CustomPushLayoutBinding
 * uses and throws a NullPointerException naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>custom_push_layout_white.xml</code> resource.
 */
public final class CustomPushLayoutWhiteBinding implements ViewBinding {
  /**
   * Root, cast to RelativeLayout by bind only after every lookup succeeds.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * The content and action texts are TextViews, and the action and icon containers are
   * RelativeLayouts; every one is required.
   */
  @NonNull
  public TextView tvCustomPushContent;

  @NonNull
  public ImageView ivCustomPush;

  @NonNull
  public RelativeLayout rlCustomPushAction;

  @NonNull
  public TextView tvPushAction;

  @NonNull
  public RelativeLayout rlPushIcon;

  private CustomPushLayoutWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCustomPushContent, @NonNull ImageView ivCustomPush,
      @NonNull RelativeLayout rlCustomPushAction, @NonNull TextView tvPushAction,
      @NonNull RelativeLayout rlPushIcon) {
    this.rootView = rootView;
    this.tvCustomPushContent = tvCustomPushContent;
    this.ivCustomPush = ivCustomPush;
    this.rlCustomPushAction = rlCustomPushAction;
    this.tvPushAction = tvPushAction;
    this.rlPushIcon = rlPushIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPushLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPushLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root rather than parent; attaching goes through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_push_layout_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPushLayoutWhiteBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.tv_custom_push_content;
      TextView tvCustomPushContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomPushContent == null) {
        break missingId;
      }

      id = R.id.iv_custom_push;
      ImageView ivCustomPush = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomPush == null) {
        break missingId;
      }

      id = R.id.rl_custom_push_action;
      RelativeLayout rlCustomPushAction = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomPushAction == null) {
        break missingId;
      }

      id = R.id.tv_push_action;
      TextView tvPushAction = ViewBindings.findChildViewById(rootView, id);
      if (tvPushAction == null) {
        break missingId;
      }

      id = R.id.rl_push_icon;
      RelativeLayout rlPushIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlPushIcon == null) {
        break missingId;
      }

      // The same-typed arguments, two TextViews and two RelativeLayouts, must stay in constructor
      // order.
      return new CustomPushLayoutWhiteBinding((RelativeLayout) rootView, tvCustomPushContent,
          ivCustomPush, rlCustomPushAction, tvPushAction, rlPushIcon);
    }
    // Example: if iv_custom_push is absent, only the content text is found before the break, and
    // the message names R.id.iv_custom_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
