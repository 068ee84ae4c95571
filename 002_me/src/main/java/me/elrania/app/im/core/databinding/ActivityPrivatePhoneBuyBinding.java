/*
 * Gives typed access to the views of the private phone purchase layout: a back bar wrapped in its
 * own binding plus seventeen layouts, texts, an image and a button. The inflate overloads create
 * the tree and pass the root to bind. bind looks up eighteen ids in written order, which follows
 * the id names alphabetically. It wraps the back bar first and builds the binding only when every
 * lookup succeeds. The first absent id stops bind with an exception naming it. getRoot returns the
 * LinearLayout root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneBuyBinding implements ViewBinding {
  /**
   * Non-final like the fields below, but within this class set only by the constructor.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * A nested binding rather than a view, built from the private_buy_back view so its own views are
   * reached through it.
   */
  @NonNull
  public TopbarNavigationBackBinding privateBuyBack;

  @NonNull
  public LinearLayout privateBuyBottomBtnLayout;

  @NonNull
  public LinearLayout privateBuyBottomLayout;

  /**
   * Typed as LinearLayout, so bind requires a LinearLayout under private_buy_delete.
   */
  @NonNull
  public LinearLayout privateBuyDelete;

  @NonNull
  public TextView privateBuyFreeHintText;

  @NonNull
  public LinearLayout privateBuyNoteLayout;

  @NonNull
  public TextView privateBuyNoteTip;

  @NonNull
  public TextView privateBuyNoteTip2;

  /**
   * Also a LinearLayout; privateBuyPurchaseImg and privateBuyPurchaseText are separate lookups and
   * are not taken from inside this view.
   */
  @NonNull
  public LinearLayout privateBuyPurchase;

  @NonNull
  public ImageView privateBuyPurchaseImg;

  @NonNull
  public TextView privateBuyPurchaseText;

  @NonNull
  public TextView privateBuyText1;

  @NonNull
  public TextView privateBuyText2;

  /**
   * The only Button in this binding; the lookup casts to Button.
   */
  @NonNull
  public Button privateBuyTextBtn;

  @NonNull
  public TextView privateBuyTextCredits;

  @NonNull
  public TextView privateBuyTextPhone;

  @NonNull
  public LinearLayout privateBuyTopLayout;

  @NonNull
  public TextView privateBuyTopTitle;

  /**
   * Private, so only bind creates instances, after all eighteen views are found and the back bar
   * is wrapped.
   */
  private ActivityPrivatePhoneBuyBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateBuyBack,
      @NonNull LinearLayout privateBuyBottomBtnLayout, @NonNull LinearLayout privateBuyBottomLayout,
      @NonNull LinearLayout privateBuyDelete, @NonNull TextView privateBuyFreeHintText,
      @NonNull LinearLayout privateBuyNoteLayout, @NonNull TextView privateBuyNoteTip,
      @NonNull TextView privateBuyNoteTip2, @NonNull LinearLayout privateBuyPurchase,
      @NonNull ImageView privateBuyPurchaseImg, @NonNull TextView privateBuyPurchaseText,
      @NonNull TextView privateBuyText1, @NonNull TextView privateBuyText2,
      @NonNull Button privateBuyTextBtn, @NonNull TextView privateBuyTextCredits,
      @NonNull TextView privateBuyTextPhone, @NonNull LinearLayout privateBuyTopLayout,
      @NonNull TextView privateBuyTopTitle) {
    this.rootView = rootView;
    this.privateBuyBack = privateBuyBack;
    this.privateBuyBottomBtnLayout = privateBuyBottomBtnLayout;
    this.privateBuyBottomLayout = privateBuyBottomLayout;
    this.privateBuyDelete = privateBuyDelete;
    this.privateBuyFreeHintText = privateBuyFreeHintText;
    this.privateBuyNoteLayout = privateBuyNoteLayout;
    this.privateBuyNoteTip = privateBuyNoteTip;
    this.privateBuyNoteTip2 = privateBuyNoteTip2;
    this.privateBuyPurchase = privateBuyPurchase;
    this.privateBuyPurchaseImg = privateBuyPurchaseImg;
    this.privateBuyPurchaseText = privateBuyPurchaseText;
    this.privateBuyText1 = privateBuyText1;
    this.privateBuyText2 = privateBuyText2;
    this.privateBuyTextBtn = privateBuyTextBtn;
    this.privateBuyTextCredits = privateBuyTextCredits;
    this.privateBuyTextPhone = privateBuyTextPhone;
    this.privateBuyTopLayout = privateBuyTopLayout;
    this.privateBuyTopTitle = privateBuyTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters during inflation. Attachment happens
    // once, via addView below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_private_phone_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneBuyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_buy_back;
      // Fetched as a plain View because it is only passed to the nested bind; an absent id breaks
      // out with id set to private_buy_back.
      View privateBuyBack = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyBack == null) {
        break missingId;
      }
      // Done before the seventeen other lookups, so a failure in the included back bar is raised
      // before any of them run.
      TopbarNavigationBackBinding binding_privateBuyBack = TopbarNavigationBackBinding.bind(privateBuyBack);

      id = R.id.private_buy_bottom_btn_layout;
      // Each typed lookup casts on assignment, so a view of the wrong class under an id throws
      // ClassCastException instead of being reported as missing.
      LinearLayout privateBuyBottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyBottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.private_buy_bottom_layout;
      LinearLayout privateBuyBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyBottomLayout == null) {
        break missingId;
      }

      id = R.id.private_buy_delete;
      LinearLayout privateBuyDelete = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyDelete == null) {
        break missingId;
      }

      id = R.id.private_buy_free_hint_text;
      TextView privateBuyFreeHintText = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyFreeHintText == null) {
        break missingId;
      }

      id = R.id.private_buy_note_layout;
      LinearLayout privateBuyNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteLayout == null) {
        break missingId;
      }

      id = R.id.private_buy_note_tip;
      TextView privateBuyNoteTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteTip == null) {
        break missingId;
      }

      id = R.id.private_buy_note_tip2;
      TextView privateBuyNoteTip2 = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteTip2 == null) {
        break missingId;
      }

      id = R.id.private_buy_purchase;
      LinearLayout privateBuyPurchase = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPurchase == null) {
        break missingId;
      }

      id = R.id.private_buy_purchase_img;
      ImageView privateBuyPurchaseImg = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPurchaseImg == null) {
        break missingId;
      }

      id = R.id.private_buy_purchase_text;
      TextView privateBuyPurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPurchaseText == null) {
        break missingId;
      }

      // The ids private_buy_text_1 and private_buy_text_2 contain underscores before the digit,
      // unlike private_buy_note_tip2; each id is used exactly as written.
      id = R.id.private_buy_text_1;
      TextView privateBuyText1 = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyText1 == null) {
        break missingId;
      }

      id = R.id.private_buy_text_2;
      TextView privateBuyText2 = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyText2 == null) {
        break missingId;
      }

      id = R.id.private_buy_text_btn;
      Button privateBuyTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyTextBtn == null) {
        break missingId;
      }

      id = R.id.private_buy_text_credits;
      TextView privateBuyTextCredits = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyTextCredits == null) {
        break missingId;
      }

      id = R.id.private_buy_text_phone;
      TextView privateBuyTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyTextPhone == null) {
        break missingId;
      }

      id = R.id.private_buy_top_layout;
      LinearLayout privateBuyTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyTopLayout == null) {
        break missingId;
      }

      id = R.id.private_buy_top_title;
      TextView privateBuyTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyTopTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the back bar is passed as its nested binding, not
      // as the raw view.
      return new ActivityPrivatePhoneBuyBinding((LinearLayout) rootView, binding_privateBuyBack,
          privateBuyBottomBtnLayout, privateBuyBottomLayout, privateBuyDelete,
          privateBuyFreeHintText, privateBuyNoteLayout, privateBuyNoteTip, privateBuyNoteTip2,
          privateBuyPurchase, privateBuyPurchaseImg, privateBuyPurchaseText, privateBuyText1,
          privateBuyText2, privateBuyTextBtn, privateBuyTextCredits, privateBuyTextPhone,
          privateBuyTopLayout, privateBuyTopTitle);
    }
    // id still holds the first failed lookup. For example, if the first thirteen views are found
    // but private_buy_text_btn is missing, the message names it in the form
    // package:id/private_buy_text_btn, and the last four views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
