/*
 * Gives typed access to the views of one row layout, R.layout.activity_superofferwall_item. These
 * are a RecyclingImageView and two ImageViews, six LinearLayout containers and seven TextViews.
 * bind looks up all sixteen ids in a fixed order and builds the binding only if every one is
 * present; otherwise it throws a NullPointerException naming the first missing id. The root is
 * cast to LinearLayout only when the binding is constructed.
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
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivitySuperofferwallItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Stored with its RecyclingImageView type; the other two images are plain ImageViews.
   */
  @NonNull
  public RecyclingImageView imageviewOfferImage;

  @NonNull
  public ImageView imageviewOfferImageNew;

  @NonNull
  public ImageView ivImg;

  /**
   * llImage and llImg are separate ids with separate fields; bind checks ll_image first.
   */
  @NonNull
  public LinearLayout llImage;

  @NonNull
  public LinearLayout llImg;

  @NonNull
  public LinearLayout llRight;

  @NonNull
  public LinearLayout llRightWrapper;

  /**
   * A LinearLayout despite its textview name, so it has no setText of its own.
   */
  @NonNull
  public LinearLayout textviewBottom;

  /**
   * Also a LinearLayout, found by textview_bottom_img.
   */
  @NonNull
  public LinearLayout textviewBottomImg;

  @NonNull
  public TextView textviewClaim;

  @NonNull
  public TextView textviewContent;

  @NonNull
  public TextView textviewConverationRate;

  @NonNull
  public TextView textviewTitle;

  @NonNull
  public TextView tvAdType;

  @NonNull
  public TextView tvTag1;

  @NonNull
  public TextView tvTag2;

  /**
   * Private; bind passes all sixteen views after each has passed its null check.
   */
  private ActivitySuperofferwallItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView imageviewOfferImage, @NonNull ImageView imageviewOfferImageNew,
      @NonNull ImageView ivImg, @NonNull LinearLayout llImage, @NonNull LinearLayout llImg,
      @NonNull LinearLayout llRight, @NonNull LinearLayout llRightWrapper,
      @NonNull LinearLayout textviewBottom, @NonNull LinearLayout textviewBottomImg,
      @NonNull TextView textviewClaim, @NonNull TextView textviewContent,
      @NonNull TextView textviewConverationRate, @NonNull TextView textviewTitle,
      @NonNull TextView tvAdType, @NonNull TextView tvTag1, @NonNull TextView tvTag2) {
    this.rootView = rootView;
    this.imageviewOfferImage = imageviewOfferImage;
    this.imageviewOfferImageNew = imageviewOfferImageNew;
    this.ivImg = ivImg;
    this.llImage = llImage;
    this.llImg = llImg;
    this.llRight = llRight;
    this.llRightWrapper = llRightWrapper;
    this.textviewBottom = textviewBottom;
    this.textviewBottomImg = textviewBottomImg;
    this.textviewClaim = textviewClaim;
    this.textviewContent = textviewContent;
    this.textviewConverationRate = textviewConverationRate;
    this.textviewTitle = textviewTitle;
    this.tvAdType = tvAdType;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the row root that bind received.
    return rootView;
  }

  @NonNull
  public static ActivitySuperofferwallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperofferwallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false; any attaching is the addView below.
    View root = inflater.inflate(R.layout.activity_superofferwall_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups are confined to this row's root, so each row bound separately gets its own sixteen
   * views.
   */
  @NonNull
  public static ActivitySuperofferwallItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break missingId below leaves the block early and skips the constructor call.
    missingId: {
      // imageview_offer_image is checked first; if it and any later id are missing, it alone is
      // named.
      id = R.id.imageview_offer_image;
      RecyclingImageView imageviewOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOfferImage == null) {
        break missingId;
      }

      id = R.id.imageview_offer_image_new;
      ImageView imageviewOfferImageNew = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOfferImageNew == null) {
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

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_right_wrapper;
      LinearLayout llRightWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llRightWrapper == null) {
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

      id = R.id.textview_converation_rate;
      TextView textviewConverationRate = ViewBindings.findChildViewById(rootView, id);
      if (textviewConverationRate == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_ad_type;
      TextView tvAdType = ViewBindings.findChildViewById(rootView, id);
      if (tvAdType == null) {
        break missingId;
      }

      id = R.id.tv_tag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      // The sixteenth and last lookup.
      id = R.id.tv_tag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded.
      return new ActivitySuperofferwallItemBinding((LinearLayout) rootView, imageviewOfferImage,
          imageviewOfferImageNew, ivImg, llImage, llImg, llRight, llRightWrapper, textviewBottom,
          textviewBottomImg, textviewClaim, textviewContent, textviewConverationRate, textviewTitle,
          tvAdType, tvTag1, tvTag2);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; missing views surface only as this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
