/*
 * View binding for the layout_ad_user_style_display_five layout. inflate inflates the layout and
 * then calls bind. bind looks up twelve views by id in a fixed order and returns a holder only
 * when every one is found; otherwise it throws a NullPointerException naming the first id it could
 * not find. The returned object keeps the root ConstraintLayout and the twelve child views as
 * final fields.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutAdUserStyleDisplayFiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the layout's top-level view, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout clDisplayFiveEnableFt;

  @NonNull
  public final ConstraintLayout clDisplayFiveFirst;

  @NonNull
  public final ConstraintLayout clDisplayFiveSecond;

  @NonNull
  public final ImageView ivEnableFt;

  @NonNull
  public final TextView tvEnableFt;

  @NonNull
  public final TextView tvFirstPeriod;

  @NonNull
  public final TextView tvFirstPrice;

  @NonNull
  public final TextView tvNoPayment1;

  @NonNull
  public final TextView tvNoPayment2;

  @NonNull
  public final TextView tvSecondPeriod;

  @NonNull
  public final TextView tvSecondPrice;

  /**
   * Private, so instances come only from bind, which passes only views it has actually found.
   */
  private LayoutAdUserStyleDisplayFiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull ConstraintLayout clDisplayFiveEnableFt,
      @NonNull ConstraintLayout clDisplayFiveFirst, @NonNull ConstraintLayout clDisplayFiveSecond,
      @NonNull ImageView ivEnableFt, @NonNull TextView tvEnableFt, @NonNull TextView tvFirstPeriod,
      @NonNull TextView tvFirstPrice, @NonNull TextView tvNoPayment1,
      @NonNull TextView tvNoPayment2, @NonNull TextView tvSecondPeriod,
      @NonNull TextView tvSecondPrice) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clDisplayFiveEnableFt = clDisplayFiveEnableFt;
    this.clDisplayFiveFirst = clDisplayFiveFirst;
    this.clDisplayFiveSecond = clDisplayFiveSecond;
    this.ivEnableFt = ivEnableFt;
    this.tvEnableFt = tvEnableFt;
    this.tvFirstPeriod = tvFirstPeriod;
    this.tvFirstPrice = tvFirstPrice;
    this.tvNoPayment1 = tvNoPayment1;
    this.tvNoPayment2 = tvNoPayment2;
    this.tvSecondPeriod = tvSecondPeriod;
    this.tvSecondPrice = tvSecondPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and the view is not attached.
   */
  @NonNull
  public static LayoutAdUserStyleDisplayFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdUserStyleDisplayFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards by hand. If attachToParent
    // is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_ad_user_style_display_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdUserStyleDisplayFiveBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried, so after a break it names the view that
    // was missing.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below it.
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cl_display_five_enable_ft;
      ConstraintLayout clDisplayFiveEnableFt = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayFiveEnableFt == null) {
        break missingId;
      }

      id = R.id.cl_display_five_first;
      ConstraintLayout clDisplayFiveFirst = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayFiveFirst == null) {
        break missingId;
      }

      id = R.id.cl_display_five_second;
      ConstraintLayout clDisplayFiveSecond = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayFiveSecond == null) {
        break missingId;
      }

      id = R.id.iv_enable_ft;
      ImageView ivEnableFt = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableFt == null) {
        break missingId;
      }

      id = R.id.tv_enable_ft;
      TextView tvEnableFt = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableFt == null) {
        break missingId;
      }

      id = R.id.tv_first_period;
      TextView tvFirstPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPeriod == null) {
        break missingId;
      }

      id = R.id.tv_first_price;
      TextView tvFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPrice == null) {
        break missingId;
      }

      id = R.id.tv_no_payment1;
      TextView tvNoPayment1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayment1 == null) {
        break missingId;
      }

      id = R.id.tv_no_payment2;
      TextView tvNoPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayment2 == null) {
        break missingId;
      }

      id = R.id.tv_second_period;
      TextView tvSecondPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPeriod == null) {
        break missingId;
      }

      id = R.id.tv_second_price;
      TextView tvSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPrice == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new LayoutAdUserStyleDisplayFiveBinding((ConstraintLayout) rootView, btnContinue,
          clDisplayFiveEnableFt, clDisplayFiveFirst, clDisplayFiveSecond, ivEnableFt, tvEnableFt,
          tvFirstPeriod, tvFirstPrice, tvNoPayment1, tvNoPayment2, tvSecondPeriod, tvSecondPrice);
    }
    // getResourceName yields the full "package:id/name" form, so for example a missing
    // tv_first_price produces a message ending in ":id/tv_first_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
