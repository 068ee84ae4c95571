/*
 * Binds the activity_gift layout, a LinearLayout root with seven plain children and one included
 * header. bind looks each id up in order and fails with a NullPointerException naming the first
 * absent one. For gift_credits_back it does not keep the raw view. It passes that view to
 * TopbarNavigationBackBinding.bind and stores the nested binding, so the header's own children are
 * reached through giftCreditsBack.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivityGiftBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A nested binding rather than a view; its fields belong to the header found under
   * gift_credits_back.
   */
  @NonNull
  public TopbarNavigationBackBinding giftCreditsBack;

  @NonNull
  public LinearLayout giftCreditsChooseLayout;

  @NonNull
  public TextView giftCreditsChooseName;

  /**
   * Typed as the custom RecyclingImageView, so the child under gift_credits_choose_photo must be
   * that class. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public RecyclingImageView giftCreditsChoosePhoto;

  @NonNull
  public TextView giftCreditsEdit;

  @NonNull
  public LinearLayout giftCreditsOk;

  @NonNull
  public Button giftCreditsOkBtn;

  @NonNull
  public TextView giftCreditsTip;

  private ActivityGiftBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding giftCreditsBack,
      @NonNull LinearLayout giftCreditsChooseLayout, @NonNull TextView giftCreditsChooseName,
      @NonNull RecyclingImageView giftCreditsChoosePhoto, @NonNull TextView giftCreditsEdit,
      @NonNull LinearLayout giftCreditsOk, @NonNull Button giftCreditsOkBtn,
      @NonNull TextView giftCreditsTip) {
    this.rootView = rootView;
    this.giftCreditsBack = giftCreditsBack;
    this.giftCreditsChooseLayout = giftCreditsChooseLayout;
    this.giftCreditsChooseName = giftCreditsChooseName;
    this.giftCreditsChoosePhoto = giftCreditsChoosePhoto;
    this.giftCreditsEdit = giftCreditsEdit;
    this.giftCreditsOk = giftCreditsOk;
    this.giftCreditsOkBtn = giftCreditsOkBtn;
    this.giftCreditsTip = giftCreditsTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters during inflation. addView attaches afterwards
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when any step breaks out, the code after this block
    // reports exactly that id.
    missingId: {
      id = R.id.gift_credits_back;
      // Kept as a plain View because it is only a handle for the nested bind below.
      View giftCreditsBack = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsBack == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind is always given a found view; id is not
      // changed for it.
      TopbarNavigationBackBinding binding_giftCreditsBack = TopbarNavigationBackBinding.bind(giftCreditsBack);

      id = R.id.gift_credits_choose_layout;
      LinearLayout giftCreditsChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsChooseLayout == null) {
        break missingId;
      }

      id = R.id.gift_credits_choose_name;
      TextView giftCreditsChooseName = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsChooseName == null) {
        break missingId;
      }

      id = R.id.gift_credits_choose_photo;
      RecyclingImageView giftCreditsChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsChoosePhoto == null) {
        break missingId;
      }

      id = R.id.gift_credits_edit;
      TextView giftCreditsEdit = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsEdit == null) {
        break missingId;
      }

      id = R.id.gift_credits_ok;
      LinearLayout giftCreditsOk = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsOk == null) {
        break missingId;
      }

      id = R.id.gift_credits_ok_btn;
      Button giftCreditsOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsOkBtn == null) {
        break missingId;
      }

      id = R.id.gift_credits_tip;
      TextView giftCreditsTip = ViewBindings.findChildViewById(rootView, id);
      if (giftCreditsTip == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw header view, as the second argument. The cast
      // throws ClassCastException for a non-LinearLayout root.
      return new ActivityGiftBinding((LinearLayout) rootView, binding_giftCreditsBack,
          giftCreditsChooseLayout, giftCreditsChooseName, giftCreditsChoosePhoto, giftCreditsEdit,
          giftCreditsOk, giftCreditsOkBtn, giftCreditsTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
