/*
 * Binds the pn_view_row_native_delegate layout, whose root is an InterceptLinearLayout, exposing
 * sixteen child views as typed public fields. The inflate overloads inflate the layout and pass
 * its root to bind, and bind can also be called on a root inflated elsewhere. bind looks up the
 * sixteen ids one after another in the order of the fields and stops at the first that is absent,
 * throwing with its name. Otherwise it builds the instance in a single constructor call. The
 * fields are public and not final, so callers can replace them after binding.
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

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.core.R;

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
   * Private, so every instance comes from bind with all sixteen views already checked to be
   * non-null.
   */
  private PnViewRowNativeDelegateBinding(@NonNull InterceptLinearLayout rootView,
      @NonNull TextView adCollapseBtn, @NonNull TextView adCtaBtn, @NonNull RelativeLayout adItem,
      @NonNull LinearLayout adLayout, @NonNull LinearLayout adMarker,
      @NonNull LinearLayout adStarburst, @NonNull LinearLayout description,
      @NonNull TextView ivCallToAction, @NonNull ImageView ivIcon, @NonNull LinearLayout llImg,
      @NonNull ImageView mvContent, @NonNull RelativeLayout rlCollapse,
      @NonNull RelativeLayout rlCta, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewName) {
    this.rootView = rootView;
    this.adCollapseBtn = adCollapseBtn;
    this.adCtaBtn = adCtaBtn;
    this.adItem = adItem;
    this.adLayout = adLayout;
    this.adMarker = adMarker;
    this.adStarburst = adStarburst;
    this.description = description;
    this.ivCallToAction = ivCallToAction;
    this.ivIcon = ivIcon;
    this.llImg = llImg;
    this.mvContent = mvContent;
    this.rlCollapse = rlCollapse;
    this.rlCta = rlCta;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewName = viewName;
  }

  /**
   * Returns the root with its own type, so callers can use it as an InterceptLinearLayout without
   * a cast.
   */
  @Override
  @NonNull
  public InterceptLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PnViewRowNativeDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout params from the layout file are not applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PnViewRowNativeDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. Attaching is done by addView
    // instead, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pn_view_row_native_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PnViewRowNativeDelegateBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view currently being searched, so a break out of this block leaves the
    // missing id for the error below. When several views are absent, only the first in this order
    // is reported.
    missingId: {
      id = R.id.ad_collapse_btn;
      // findChildViewById searches only beneath rootView, and its generic result is cast to
      // TextView on assignment. A view of another type under this id therefore throws
      // ClassCastException rather than breaking out.
      TextView adCollapseBtn = ViewBindings.findChildViewById(rootView, id);
      if (adCollapseBtn == null) {
        break missingId;
      }

      id = R.id.ad_cta_btn;
      TextView adCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (adCtaBtn == null) {
        break missingId;
      }

      id = R.id.ad_item;
      RelativeLayout adItem = ViewBindings.findChildViewById(rootView, id);
      if (adItem == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_marker;
      LinearLayout adMarker = ViewBindings.findChildViewById(rootView, id);
      if (adMarker == null) {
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

      id = R.id.iv_call_to_action;
      // ivCallToAction is typed as a TextView, so the view carrying iv_call_to_action must be a
      // TextView or a subclass of it.
      TextView ivCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (ivCallToAction == null) {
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

      id = R.id.rl_collapse;
      RelativeLayout rlCollapse = ViewBindings.findChildViewById(rootView, id);
      if (rlCollapse == null) {
        break missingId;
      }

      id = R.id.rl_cta;
      RelativeLayout rlCta = ViewBindings.findChildViewById(rootView, id);
      if (rlCta == null) {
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

      // The root is cast to InterceptLinearLayout, so a root of another type throws
      // ClassCastException after all lookups succeed.
      return new PnViewRowNativeDelegateBinding((InterceptLinearLayout) rootView, adCollapseBtn,
          adCtaBtn, adItem, adLayout, adMarker, adStarburst, description, ivCallToAction, ivIcon,
          llImg, mvContent, rlCollapse, rlCta, tvContent, tvTitle, viewName);
    }
    // getResourceName turns the int id into its full name, for example one ending in :id/view_name
    // when that is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
