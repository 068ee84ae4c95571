/*
 * Binds the dialog_offer_tip layout, a LinearLayout root with sixteen required views below it,
 * among them a WebView, three Buttons and several nested LinearLayouts. Callers inflate through
 * either overload, which hands the new root to bind. bind looks up every view by id in a fixed
 * order. It returns a binding only if all sixteen are found. Otherwise it throws
 * NullPointerException naming the first id that failed.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * The fields are public and not final, but this class assigns them only in the constructor.
 */
public final class DialogOfferTipBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView offertipClose;

  /**
   * Holds the WebView itself, despite the Layout suffix in its name.
   */
  @NonNull
  public WebView offertipContentLayout;

  @NonNull
  public TextView offertipContentText;

  @NonNull
  public TextView offertipDifficultLevel;

  /**
   * Found by its own id below the root, not the root LinearLayout kept in rootView.
   */
  @NonNull
  public LinearLayout offertipExtraLayout;

  @NonNull
  public Button offertipLeftBtn;

  @NonNull
  public TextView offertipOfferAward;

  @NonNull
  public TextView offertipOfferDetail;

  @NonNull
  public LinearLayout offertipOfferDetailLayout;

  @NonNull
  public ImageView offertipOfferIcon;

  @NonNull
  public TextView offertipOfferName;

  @NonNull
  public Button offertipRightBtn;

  @NonNull
  public Button offertipSingleBtn;

  /**
   * One of three LinearLayout fields besides the root, next to offertipExtraLayout,
   * offertipOfferDetailLayout and offertipTwoBtnLayout. Each is looked up separately.
   */
  @NonNull
  public LinearLayout offertipSingleBtnLayout;

  @NonNull
  public TextView offertipTitle;

  @NonNull
  public LinearLayout offertipTwoBtnLayout;

  /**
   * Reached only from bind after all sixteen lookups returned views, so every field starts
   * non-null.
   */
  private DialogOfferTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView offertipClose,
      @NonNull WebView offertipContentLayout, @NonNull TextView offertipContentText,
      @NonNull TextView offertipDifficultLevel, @NonNull LinearLayout offertipExtraLayout,
      @NonNull Button offertipLeftBtn, @NonNull TextView offertipOfferAward,
      @NonNull TextView offertipOfferDetail, @NonNull LinearLayout offertipOfferDetailLayout,
      @NonNull ImageView offertipOfferIcon, @NonNull TextView offertipOfferName,
      @NonNull Button offertipRightBtn, @NonNull Button offertipSingleBtn,
      @NonNull LinearLayout offertipSingleBtnLayout, @NonNull TextView offertipTitle,
      @NonNull LinearLayout offertipTwoBtnLayout) {
    this.rootView = rootView;
    this.offertipClose = offertipClose;
    this.offertipContentLayout = offertipContentLayout;
    this.offertipContentText = offertipContentText;
    this.offertipDifficultLevel = offertipDifficultLevel;
    this.offertipExtraLayout = offertipExtraLayout;
    this.offertipLeftBtn = offertipLeftBtn;
    this.offertipOfferAward = offertipOfferAward;
    this.offertipOfferDetail = offertipOfferDetail;
    this.offertipOfferDetailLayout = offertipOfferDetailLayout;
    this.offertipOfferIcon = offertipOfferIcon;
    this.offertipOfferName = offertipOfferName;
    this.offertipRightBtn = offertipRightBtn;
    this.offertipSingleBtn = offertipSingleBtn;
    this.offertipSingleBtnLayout = offertipSingleBtnLayout;
    this.offertipTitle = offertipTitle;
    this.offertipTwoBtnLayout = offertipTwoBtnLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfferTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is inflated without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfferTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only shapes the root's layout params. If attachToParent is true,
    // parent must be non-null or the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_offer_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfferTipBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it pointing at the view that was
    // not found.
    int id;
    missingId: {
      // The lookups run in id-name order, from offertip_close to offertip_two_btn_layout. When
      // several views are missing, only the first in that order is reported.
      id = R.id.offertip_close;
      ImageView offertipClose = ViewBindings.findChildViewById(rootView, id);
      if (offertipClose == null) {
        break missingId;
      }

      id = R.id.offertip_content_layout;
      // Assigning to a WebView local needs the view under this id to be a WebView, or
      // ClassCastException is thrown here.
      WebView offertipContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (offertipContentLayout == null) {
        break missingId;
      }

      id = R.id.offertip_content_text;
      TextView offertipContentText = ViewBindings.findChildViewById(rootView, id);
      if (offertipContentText == null) {
        break missingId;
      }

      id = R.id.offertip_difficult_level;
      TextView offertipDifficultLevel = ViewBindings.findChildViewById(rootView, id);
      if (offertipDifficultLevel == null) {
        break missingId;
      }

      id = R.id.offertip_extra_layout;
      LinearLayout offertipExtraLayout = ViewBindings.findChildViewById(rootView, id);
      if (offertipExtraLayout == null) {
        break missingId;
      }

      id = R.id.offertip_left_btn;
      Button offertipLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (offertipLeftBtn == null) {
        break missingId;
      }

      id = R.id.offertip_offer_award;
      TextView offertipOfferAward = ViewBindings.findChildViewById(rootView, id);
      if (offertipOfferAward == null) {
        break missingId;
      }

      id = R.id.offertip_offer_detail;
      TextView offertipOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (offertipOfferDetail == null) {
        break missingId;
      }

      id = R.id.offertip_offer_detail_layout;
      LinearLayout offertipOfferDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (offertipOfferDetailLayout == null) {
        break missingId;
      }

      id = R.id.offertip_offer_icon;
      ImageView offertipOfferIcon = ViewBindings.findChildViewById(rootView, id);
      if (offertipOfferIcon == null) {
        break missingId;
      }

      id = R.id.offertip_offer_name;
      TextView offertipOfferName = ViewBindings.findChildViewById(rootView, id);
      if (offertipOfferName == null) {
        break missingId;
      }

      id = R.id.offertip_right_btn;
      Button offertipRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (offertipRightBtn == null) {
        break missingId;
      }

      id = R.id.offertip_single_btn;
      Button offertipSingleBtn = ViewBindings.findChildViewById(rootView, id);
      if (offertipSingleBtn == null) {
        break missingId;
      }

      id = R.id.offertip_single_btn_layout;
      LinearLayout offertipSingleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (offertipSingleBtnLayout == null) {
        break missingId;
      }

      id = R.id.offertip_title;
      TextView offertipTitle = ViewBindings.findChildViewById(rootView, id);
      if (offertipTitle == null) {
        break missingId;
      }

      id = R.id.offertip_two_btn_layout;
      LinearLayout offertipTwoBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (offertipTwoBtnLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many neighbours share
      // a type, such as the three Buttons or the TextViews, so swapping two of them would still
      // compile but bind the wrong views.
      return new DialogOfferTipBinding((LinearLayout) rootView, offertipClose,
          offertipContentLayout, offertipContentText, offertipDifficultLevel, offertipExtraLayout,
          offertipLeftBtn, offertipOfferAward, offertipOfferDetail, offertipOfferDetailLayout,
          offertipOfferIcon, offertipOfferName, offertipRightBtn, offertipSingleBtn,
          offertipSingleBtnLayout, offertipTitle, offertipTwoBtnLayout);
    }
    // For example, a layout without offertip_single_btn yields a message ending in
    // id/offertip_single_btn, and any views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
