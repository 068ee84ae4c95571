/*
 * Exposes the views of the dialog_sponsorpay_offer_completed layout through typed fields: an ok
 * button, a title and a text, and five numbered rows, each a LinearLayout with a RadioButton and a
 * TextView. inflate inflates the layout and passes the tree to bind, which finds all eighteen
 * children under the LinearLayout root before building the binding. Because every lookup must
 * succeed first, a returned binding never holds a null field. Any missing ID ends binding with a
 * NullPointerException that names it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogSponsorpayOfferCompletedBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnOk;

  @NonNull
  public TextView dialogText;

  @NonNull
  public TextView dialogTitle;

  @NonNull
  public LinearLayout llFive;

  @NonNull
  public LinearLayout llFour;

  @NonNull
  public LinearLayout llOne;

  @NonNull
  public LinearLayout llThree;

  @NonNull
  public LinearLayout llTwo;

  @NonNull
  public RadioButton rbFive;

  @NonNull
  public RadioButton rbFour;

  @NonNull
  public RadioButton rbOne;

  @NonNull
  public RadioButton rbThree;

  @NonNull
  public RadioButton rbTwo;

  @NonNull
  public TextView tvFive;

  @NonNull
  public TextView tvFour;

  @NonNull
  public TextView tvOne;

  @NonNull
  public TextView tvThree;

  @NonNull
  public TextView tvTwo;

  /**
   * Parameters come in the spelled-out alphabetical order five, four, one, three, two rather than
   * numeric order, and bind passes its arguments in that same order, so a new row must be inserted
   * at the matching position in both places.
   */
  private DialogSponsorpayOfferCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOk, @NonNull TextView dialogText, @NonNull TextView dialogTitle,
      @NonNull LinearLayout llFive, @NonNull LinearLayout llFour, @NonNull LinearLayout llOne,
      @NonNull LinearLayout llThree, @NonNull LinearLayout llTwo, @NonNull RadioButton rbFive,
      @NonNull RadioButton rbFour, @NonNull RadioButton rbOne, @NonNull RadioButton rbThree,
      @NonNull RadioButton rbTwo, @NonNull TextView tvFive, @NonNull TextView tvFour,
      @NonNull TextView tvOne, @NonNull TextView tvThree, @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.llFive = llFive;
    this.llFour = llFour;
    this.llOne = llOne;
    this.llThree = llThree;
    this.llTwo = llTwo;
    this.rbFive = rbFive;
    this.rbFour = rbFour;
    this.rbOne = rbOne;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSponsorpayOfferCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSponsorpayOfferCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater: the root is returned unattached and added to
    // parent only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sponsorpay_offer_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSponsorpayOfferCompletedBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Within each of the ll_, rb_ and tv_ groups, rows are fetched in the order five, four, one,
      // three, two. If ll_one and rb_two are both missing, ll_one is reported because its lookup
      // runs first.
      id = R.id.ll_five;
      LinearLayout llFive = ViewBindings.findChildViewById(rootView, id);
      if (llFive == null) {
        break missingId;
      }

      id = R.id.ll_four;
      LinearLayout llFour = ViewBindings.findChildViewById(rootView, id);
      if (llFour == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = ViewBindings.findChildViewById(rootView, id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      // A view with an rb_ ID that is not a RadioButton throws ClassCastException on assignment
      // rather than a missing-view error.
      id = R.id.rb_five;
      RadioButton rbFive = ViewBindings.findChildViewById(rootView, id);
      if (rbFive == null) {
        break missingId;
      }

      id = R.id.rb_four;
      RadioButton rbFour = ViewBindings.findChildViewById(rootView, id);
      if (rbFour == null) {
        break missingId;
      }

      id = R.id.rb_one;
      RadioButton rbOne = ViewBindings.findChildViewById(rootView, id);
      if (rbOne == null) {
        break missingId;
      }

      id = R.id.rb_three;
      RadioButton rbThree = ViewBindings.findChildViewById(rootView, id);
      if (rbThree == null) {
        break missingId;
      }

      id = R.id.rb_two;
      RadioButton rbTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbTwo == null) {
        break missingId;
      }

      // The five text labels are the last lookups, so a missing tv_ ID is reported only after
      // every ll_ and rb_ view was found.
      id = R.id.tv_five;
      TextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      // Reached after all eighteen lookups; the cast then requires the root to be a LinearLayout
      // and throws ClassCastException otherwise.
      return new DialogSponsorpayOfferCompletedBinding((LinearLayout) rootView, btnOk, dialogText,
          dialogTitle, llFive, llFour, llOne, llThree, llTwo, rbFive, rbFour, rbOne, rbThree, rbTwo,
          tvFive, tvFour, tvOne, tvThree, tvTwo);
    }
    // getResourceName returns package:id/entry, so a missing fifth radio button produces a message
    // ending in id/rb_five.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
