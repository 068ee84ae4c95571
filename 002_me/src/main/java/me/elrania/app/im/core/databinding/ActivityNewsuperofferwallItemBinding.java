/*
 * Binds the fourteen required views of R.layout.activity_newsuperofferwall_item to typed fields on
 * a LinearLayout root. They include an AdRewardView, image views, nested LinearLayout and
 * RelativeLayout containers, and title, content, claim and tag texts. inflate builds the tree and
 * passes its root to bind, which resolves each ID in order. bind then either constructs the object
 * or throws a NullPointerException naming the first missing ID.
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

import me.elrania.app.im.ad.uihelper.AdRewardView;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivityNewsuperofferwallItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Found under the declared AdRewardView type as the first lookup, so a missing
   * R.id.ad_reward_view is reported before any other ID.
   */
  @NonNull
  public AdRewardView adRewardView;

  @NonNull
  public RecyclingImageView imageviewOfferImage;

  @NonNull
  public ImageView ivImg;

  @NonNull
  public LinearLayout llImage;

  @NonNull
  public LinearLayout llImg;

  /**
   * Declared LinearLayout here, while ActivityNewsuperofferwallEasyGetCreditItemBinding binds the
   * same ID name as RelativeLayout; each binding casts to its own type.
   */
  @NonNull
  public LinearLayout llMidle;

  @NonNull
  public RelativeLayout llRight;

  /**
   * textviewBottom and textviewBottomImg are LinearLayouts despite their names; bind casts to
   * LinearLayout.
   */
  @NonNull
  public LinearLayout textviewBottom;

  @NonNull
  public LinearLayout textviewBottomImg;

  @NonNull
  public TextView textviewClaim;

  @NonNull
  public TextView textviewContent;

  @NonNull
  public TextView textviewTitle;

  /**
   * tvTag1 and tvTag2 share a type with the other three TextViews, so a swap in the constructor
   * call compiles.
   */
  @NonNull
  public TextView tvTag1;

  @NonNull
  public TextView tvTag2;

  /**
   * Parameter order follows the lookup order in bind and must match the argument order at its
   * return.
   */
  private ActivityNewsuperofferwallItemBinding(@NonNull LinearLayout rootView,
      @NonNull AdRewardView adRewardView, @NonNull RecyclingImageView imageviewOfferImage,
      @NonNull ImageView ivImg, @NonNull LinearLayout llImage, @NonNull LinearLayout llImg,
      @NonNull LinearLayout llMidle, @NonNull RelativeLayout llRight,
      @NonNull LinearLayout textviewBottom, @NonNull LinearLayout textviewBottomImg,
      @NonNull TextView textviewClaim, @NonNull TextView textviewContent,
      @NonNull TextView textviewTitle, @NonNull TextView tvTag1, @NonNull TextView tvTag2) {
    this.rootView = rootView;
    this.adRewardView = adRewardView;
    this.imageviewOfferImage = imageviewOfferImage;
    this.ivImg = ivImg;
    this.llImage = llImage;
    this.llImg = llImg;
    this.llMidle = llMidle;
    this.llRight = llRight;
    this.textviewBottom = textviewBottom;
    this.textviewBottomImg = textviewBottomImg;
    this.textviewClaim = textviewClaim;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsuperofferwallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsuperofferwallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for the root's layout params and never attaches during inflation, so the
    // View handed to bind is the layout root.
    View root = inflater.inflate(R.layout.activity_newsuperofferwall_item, parent, false);
    // A true flag needs a non-null parent; addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsuperofferwallItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. If textview_claim is missing, nine lookups succeed and
    // id stays at R.id.textview_claim, so tv_tag1 and tv_tag2 are never checked.
    missingId: {
      id = R.id.ad_reward_view;
      AdRewardView adRewardView = ViewBindings.findChildViewById(rootView, id);
      if (adRewardView == null) {
        break missingId;
      }

      id = R.id.imageview_offer_image;
      RecyclingImageView imageviewOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOfferImage == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_midle;
      LinearLayout llMidle = ViewBindings.findChildViewById(rootView, id);
      if (llMidle == null) {
        break missingId;
      }

      id = R.id.ll_right;
      RelativeLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.textview_bottom;
      LinearLayout textviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (textviewBottom == null) {
        break missingId;
      }

      id = R.id.textview_bottom_img;
      LinearLayout textviewBottomImg = ViewBindings.findChildViewById(rootView, id);
      if (textviewBottomImg == null) {
        break missingId;
      }

      id = R.id.textview_claim;
      TextView textviewClaim = ViewBindings.findChildViewById(rootView, id);
      if (textviewClaim == null) {
        break missingId;
      }

      id = R.id.textview_content;
      TextView textviewContent = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ActivityNewsuperofferwallItemBinding((LinearLayout) rootView, adRewardView,
          imageviewOfferImage, ivImg, llImage, llImg, llMidle, llRight, textviewBottom,
          textviewBottomImg, textviewClaim, textviewContent, textviewTitle, tvTag1, tvTag2);
    }
    // Reached only after a break, so id names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
