/*
 * Binds the nine required views of R.layout.activity_newsuperofferwall_easy_get_credit_item to
 * typed fields on a LinearLayout root: an offer image, a title, button text and credit texts, with
 * their containers. inflate builds the tree and calls bind, which looks up each ID in order. bind
 * then either returns the object or throws a NullPointerException naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivityNewsuperofferwallEasyGetCreditItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RecyclingImageView imageviewOfferImage;

  /**
   * Declared RelativeLayout despite the imageview_ prefix of its ID; bind casts to RelativeLayout,
   * so the layout must use that class or a subclass.
   */
  @NonNull
  public RelativeLayout imageviewType;

  @NonNull
  public LinearLayout llImage;

  /**
   * R.id.ll_midle resolves to a RelativeLayout in this binding;
   * ActivityNewsuperofferwallItemBinding declares the same ID name as LinearLayout, and each
   * binding casts to its own type.
   */
  @NonNull
  public RelativeLayout llMidle;

  @NonNull
  public LinearLayout llRightWrapper;

  @NonNull
  public TextView textviewTitle;

  /**
   * tvBtn is a TextView, not a Button; the binding adds no click handling.
   */
  @NonNull
  public TextView tvBtn;

  @NonNull
  public TextView tvCreditNum;

  @NonNull
  public TextView tvCreditText;

  private ActivityNewsuperofferwallEasyGetCreditItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView imageviewOfferImage, @NonNull RelativeLayout imageviewType,
      @NonNull LinearLayout llImage, @NonNull RelativeLayout llMidle,
      @NonNull LinearLayout llRightWrapper, @NonNull TextView textviewTitle,
      @NonNull TextView tvBtn, @NonNull TextView tvCreditNum, @NonNull TextView tvCreditText) {
    this.rootView = rootView;
    this.imageviewOfferImage = imageviewOfferImage;
    this.imageviewType = imageviewType;
    this.llImage = llImage;
    this.llMidle = llMidle;
    this.llRightWrapper = llRightWrapper;
    this.textviewTitle = textviewTitle;
    this.tvBtn = tvBtn;
    this.tvCreditNum = tvCreditNum;
    this.tvCreditText = tvCreditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsuperofferwallEasyGetCreditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsuperofferwallEasyGetCreditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand below, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.activity_newsuperofferwall_easy_get_credit_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsuperofferwallEasyGetCreditItemBinding bind(@NonNull View rootView) {
    int id;
    // If tv_btn is missing, six lookups succeed and id is left at R.id.tv_btn, so the message
    // names it.
    missingId: {
      id = R.id.imageview_offer_image;
      RecyclingImageView imageviewOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOfferImage == null) {
        break missingId;
      }

      id = R.id.imageview_type;
      RelativeLayout imageviewType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewType == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_midle;
      RelativeLayout llMidle = ViewBindings.findChildViewById(rootView, id);
      if (llMidle == null) {
        break missingId;
      }

      id = R.id.ll_right_wrapper;
      LinearLayout llRightWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llRightWrapper == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_credit_num;
      TextView tvCreditNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditNum == null) {
        break missingId;
      }

      id = R.id.tv_credit_text;
      TextView tvCreditText = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ActivityNewsuperofferwallEasyGetCreditItemBinding((LinearLayout) rootView,
          imageviewOfferImage, imageviewType, llImage, llMidle, llRightWrapper, textviewTitle,
          tvBtn, tvCreditNum, tvCreditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
