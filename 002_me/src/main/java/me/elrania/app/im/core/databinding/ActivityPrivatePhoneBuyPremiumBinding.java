/*
 * Gives typed access to the premium purchase layout: a back bar wrapped in its own binding, two
 * linear layouts, a purchase button and four text views. inflate creates the tree and delegates to
 * bind. bind resolves eight ids in written order, which follows the id names alphabetically. It
 * wraps the back bar before the other lookups and constructs the binding only when every id is
 * found; the first absent id ends bind with an exception. getRoot returns the LinearLayout root.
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

public final class ActivityPrivatePhoneBuyPremiumBinding implements ViewBinding {
  /**
   * The root and view fields are non-final; the constructor is the only place this class assigns
   * them.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding privateBuyPremiumBack;

  @NonNull
  public LinearLayout privateBuyPremiumNoteLayout;

  @NonNull
  public TextView privateBuyPremiumNoteTip;

  @NonNull
  public TextView privateBuyPremiumNoteTip2;

  /**
   * A Button, unlike privateBuyPurchase in the non-premium purchase binding, which is a
   * LinearLayout; bind casts to Button.
   */
  @NonNull
  public Button privateBuyPremiumPurchase;

  @NonNull
  public LinearLayout privateBuyPremiumPurchaseLayout;

  @NonNull
  public TextView privateBuyPremiumTextCredits;

  @NonNull
  public TextView privateBuyPremiumTextPhone;

  /**
   * Private; instances come only from bind, after all eight lookups succeed.
   */
  private ActivityPrivatePhoneBuyPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding privateBuyPremiumBack,
      @NonNull LinearLayout privateBuyPremiumNoteLayout, @NonNull TextView privateBuyPremiumNoteTip,
      @NonNull TextView privateBuyPremiumNoteTip2, @NonNull Button privateBuyPremiumPurchase,
      @NonNull LinearLayout privateBuyPremiumPurchaseLayout,
      @NonNull TextView privateBuyPremiumTextCredits,
      @NonNull TextView privateBuyPremiumTextPhone) {
    this.rootView = rootView;
    this.privateBuyPremiumBack = privateBuyPremiumBack;
    this.privateBuyPremiumNoteLayout = privateBuyPremiumNoteLayout;
    this.privateBuyPremiumNoteTip = privateBuyPremiumNoteTip;
    this.privateBuyPremiumNoteTip2 = privateBuyPremiumNoteTip2;
    this.privateBuyPremiumPurchase = privateBuyPremiumPurchase;
    this.privateBuyPremiumPurchaseLayout = privateBuyPremiumPurchaseLayout;
    this.privateBuyPremiumTextCredits = privateBuyPremiumTextCredits;
    this.privateBuyPremiumTextPhone = privateBuyPremiumTextPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneBuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, and passing true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_private_phone_buy_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneBuyPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_buy_premium_back;
      // A plain View suffices since it only feeds the nested bind; if absent, the break reports
      // private_buy_premium_back.
      View privateBuyPremiumBack = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumBack == null) {
        break missingId;
      }
      // Created before the remaining seven lookups, so an error in the back bar surfaces first.
      TopbarNavigationBackBinding binding_privateBuyPremiumBack = TopbarNavigationBackBinding.bind(privateBuyPremiumBack);

      id = R.id.private_buy_premium_note_layout;
      LinearLayout privateBuyPremiumNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumNoteLayout == null) {
        break missingId;
      }

      id = R.id.private_buy_premium_note_tip;
      TextView privateBuyPremiumNoteTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumNoteTip == null) {
        break missingId;
      }

      id = R.id.private_buy_premium_note_tip2;
      TextView privateBuyPremiumNoteTip2 = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumNoteTip2 == null) {
        break missingId;
      }

      id = R.id.private_buy_premium_purchase;
      // Cast to Button on assignment; a different widget class under this id throws
      // ClassCastException rather than taking the missing-view path.
      Button privateBuyPremiumPurchase = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumPurchase == null) {
        break missingId;
      }

      id = R.id.private_buy_premium_purchase_layout;
      LinearLayout privateBuyPremiumPurchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumPurchaseLayout == null) {
        break missingId;
      }

      id = R.id.private_buy_premium_text_credits;
      TextView privateBuyPremiumTextCredits = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumTextCredits == null) {
        break missingId;
      }

      id = R.id.private_buy_premium_text_phone;
      TextView privateBuyPremiumTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyPremiumTextPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityPrivatePhoneBuyPremiumBinding((LinearLayout) rootView,
          binding_privateBuyPremiumBack, privateBuyPremiumNoteLayout, privateBuyPremiumNoteTip,
          privateBuyPremiumNoteTip2, privateBuyPremiumPurchase, privateBuyPremiumPurchaseLayout,
          privateBuyPremiumTextCredits, privateBuyPremiumTextPhone);
    }
    // For example, if the back bar and the note layout are found but private_buy_premium_note_tip
    // is absent, id still holds it. The message names it in the form
    // package:id/private_buy_premium_note_tip, and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
