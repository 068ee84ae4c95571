/*
 * Binds the fb_dialog_recommend_offer layout to typed fields. The root is a PercentRelativeLayout
 * from the percent support library, with eighteen required children. The children include two
 * MediaView slots, a Button, a close image, several RelativeLayout and LinearLayout sections,
 * seven text views and a NativeAdLayout nested inside. inflate builds the tree and passes it to
 * bind. bind resolves each child by id in field order and returns the binding, or throws a
 * NullPointerException naming the first missing id. Unlike the NativeAdLayout-rooted bindings in
 * this package, the NativeAdLayout here is a child, not the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import me.elrania.app.im.core.R;

/**
 * Populated only by bind. getRoot returns the PercentRelativeLayout, not the NativeAdLayout inside
 * it.
 */
public final class FbDialogRecommendOfferBinding implements ViewBinding {
  @NonNull
  private PercentRelativeLayout rootView;

  /**
   * ad_choice_view and layout_ad_choice are two different RelativeLayouts with separate ids. Each
   * must be present.
   */
  @NonNull
  public RelativeLayout adChoiceView;

  /**
   * Typed as MediaView. The view with id ad_icon_offer must be a MediaView or subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public MediaView adIconOffer;

  @NonNull
  public Button ivCallToAction;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public RelativeLayout layoutAdChoice;

  /**
   * Typed as RelativeLayout. bind throws ClassCastException if the view with id ll_ad_body has
   * another class.
   */
  @NonNull
  public RelativeLayout llAdBody;

  @NonNull
  public LinearLayout llBottom;

  @NonNull
  public LinearLayout llMiddle;

  @NonNull
  public RelativeLayout llTop;

  @NonNull
  public MediaView mvContent;

  /**
   * A descendant of the PercentRelativeLayout root. Code that needs the NativeAdLayout must use
   * this field, not getRoot.
   */
  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

  @NonNull
  public TextView tvDialogTitle;

  @NonNull
  public TextView tvMiddleTipsBottom;

  @NonNull
  public TextView tvOfferDesc;

  @NonNull
  public TextView tvOfferName;

  @NonNull
  public TextView tvTipOfferValue;

  @NonNull
  public TextView tvTipYouCanDelete;

  private FbDialogRecommendOfferBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull RelativeLayout adChoiceView, @NonNull MediaView adIconOffer,
      @NonNull Button ivCallToAction, @NonNull ImageView ivClose,
      @NonNull RelativeLayout layoutAdChoice, @NonNull RelativeLayout llAdBody,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llMiddle, @NonNull RelativeLayout llTop,
      @NonNull MediaView mvContent, @NonNull NativeAdLayout nativeAdContainer,
      @NonNull TextView nativeAdSponsoredLabel, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvMiddleTipsBottom, @NonNull TextView tvOfferDesc,
      @NonNull TextView tvOfferName, @NonNull TextView tvTipOfferValue,
      @NonNull TextView tvTipYouCanDelete) {
    this.rootView = rootView;
    this.adChoiceView = adChoiceView;
    this.adIconOffer = adIconOffer;
    this.ivCallToAction = ivCallToAction;
    this.ivClose = ivClose;
    this.layoutAdChoice = layoutAdChoice;
    this.llAdBody = llAdBody;
    this.llBottom = llBottom;
    this.llMiddle = llMiddle;
    this.llTop = llTop;
    this.mvContent = mvContent;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMiddleTipsBottom = tvMiddleTipsBottom;
    this.tvOfferDesc = tvOfferDesc;
    this.tvOfferName = tvOfferName;
    this.tvTipOfferValue = tvTipOfferValue;
    this.tvTipYouCanDelete = tvTipYouCanDelete;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbDialogRecommendOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbDialogRecommendOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The next step attaches the root on request, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fb_dialog_recommend_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbDialogRecommendOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With eighteen ordered lookups, only the first missing one is reported. For example, if
      // ll_top and tv_offer_name are both absent, the message names ll_top.
      id = R.id.ad_choice_view;
      RelativeLayout adChoiceView = ViewBindings.findChildViewById(rootView, id);
      if (adChoiceView == null) {
        break missingId;
      }

      id = R.id.ad_icon_offer;
      MediaView adIconOffer = ViewBindings.findChildViewById(rootView, id);
      if (adIconOffer == null) {
        break missingId;
      }

      id = R.id.iv_call_to_action;
      Button ivCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (ivCallToAction == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_ad_choice;
      RelativeLayout layoutAdChoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdChoice == null) {
        break missingId;
      }

      // Like ll_top, this id maps to a RelativeLayout, while ll_bottom and ll_middle are
      // LinearLayouts. Changing a view class in the layout means changing its type here as well.
      id = R.id.ll_ad_body;
      RelativeLayout llAdBody = ViewBindings.findChildViewById(rootView, id);
      if (llAdBody == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_middle;
      LinearLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.ll_top;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_middle_tips_bottom;
      TextView tvMiddleTipsBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleTipsBottom == null) {
        break missingId;
      }

      id = R.id.tv_offer_desc;
      TextView tvOfferDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDesc == null) {
        break missingId;
      }

      id = R.id.tv_offer_name;
      TextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = R.id.tv_tip_offer_value;
      TextView tvTipOfferValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOfferValue == null) {
        break missingId;
      }

      id = R.id.tv_tip_you_can_delete;
      TextView tvTipYouCanDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvTipYouCanDelete == null) {
        break missingId;
      }

      // The top view must be a PercentRelativeLayout, or this cast throws ClassCastException, even
      // though every child was found.
      return new FbDialogRecommendOfferBinding((PercentRelativeLayout) rootView, adChoiceView,
          adIconOffer, ivCallToAction, ivClose, layoutAdChoice, llAdBody, llBottom, llMiddle, llTop,
          mvContent, nativeAdContainer, nativeAdSponsoredLabel, tvDialogTitle, tvMiddleTipsBottom,
          tvOfferDesc, tvOfferName, tvTipOfferValue, tvTipYouCanDelete);
    }
    // The id is turned into its package-qualified name, so the message shows which of the eighteen
    // entries is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
