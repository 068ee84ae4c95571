/*
 * Wraps the dialog_checkin_tip_view layout in a holder exposing its LinearLayout root and twelve
 * child views as public fields. The inflate overloads build the view tree and pass the root to
 * bind; bind can also take an existing view. bind resolves the twelve ids in alphabetical field
 * order and either constructs the holder with all of them or throws a NullPointerException naming
 * the first id it could not find. The holder carries no other state.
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

import me.elrania.app.im.core.R;

public final class DialogCheckinTipViewBinding implements ViewBinding {
  /**
   * The layout root, as cast by bind; getRoot returns this same object.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * A Button, while the buttonEarnCredits and buttonRules fields are LinearLayouts; each field's
   * type decides the checked cast made in bind.
   */
  @NonNull
  public Button buttonEarn;

  @NonNull
  public LinearLayout buttonEarnCredits;

  @NonNull
  public LinearLayout buttonRules;

  @NonNull
  public LinearLayout checkinLvl;

  @NonNull
  public TextView checkinMessage;

  @NonNull
  public TextView checkinMessageConditions1;

  @NonNull
  public TextView checkinMessageConditions2;

  @NonNull
  public TextView checkinMessageConditions3;

  /**
   * A RelativeLayout; a view of another class at rl_close makes bind throw ClassCastException.
   */
  @NonNull
  public RelativeLayout rlClose;

  /**
   * The three stars are declared and passed as one, three, two; all share the ImageView type, so a
   * swapped argument order would compile yet bind the wrong star.
   */
  @NonNull
  public ImageView starOne;

  @NonNull
  public ImageView starThree;

  @NonNull
  public ImageView starTwo;

  /**
   * Private, so a holder exists only after bind has found every view.
   */
  private DialogCheckinTipViewBinding(@NonNull LinearLayout rootView, @NonNull Button buttonEarn,
      @NonNull LinearLayout buttonEarnCredits, @NonNull LinearLayout buttonRules,
      @NonNull LinearLayout checkinLvl, @NonNull TextView checkinMessage,
      @NonNull TextView checkinMessageConditions1, @NonNull TextView checkinMessageConditions2,
      @NonNull TextView checkinMessageConditions3, @NonNull RelativeLayout rlClose,
      @NonNull ImageView starOne, @NonNull ImageView starThree, @NonNull ImageView starTwo) {
    this.rootView = rootView;
    this.buttonEarn = buttonEarn;
    this.buttonEarnCredits = buttonEarnCredits;
    this.buttonRules = buttonRules;
    this.checkinLvl = checkinLvl;
    this.checkinMessage = checkinMessage;
    this.checkinMessageConditions1 = checkinMessageConditions1;
    this.checkinMessageConditions2 = checkinMessageConditions2;
    this.checkinMessageConditions3 = checkinMessageConditions3;
    this.rlClose = rlClose;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
  }

  /**
   * Returns the view bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckinTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no LayoutParams from its XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckinTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, rather than the parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_checkin_tip_view, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckinTipViewBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break it names the first view not found.
    int id;
    // Each lookup searches below the root; a null breaks to the error path and the remaining
    // lookups never run.
    missingId: {
      id = R.id.button_earn;
      Button buttonEarn = ViewBindings.findChildViewById(rootView, id);
      if (buttonEarn == null) {
        break missingId;
      }

      id = R.id.button_earn_credits;
      LinearLayout buttonEarnCredits = ViewBindings.findChildViewById(rootView, id);
      if (buttonEarnCredits == null) {
        break missingId;
      }

      id = R.id.button_rules;
      LinearLayout buttonRules = ViewBindings.findChildViewById(rootView, id);
      if (buttonRules == null) {
        break missingId;
      }

      id = R.id.checkin_lvl;
      LinearLayout checkinLvl = ViewBindings.findChildViewById(rootView, id);
      if (checkinLvl == null) {
        break missingId;
      }

      id = R.id.checkin_message;
      TextView checkinMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkinMessage == null) {
        break missingId;
      }

      id = R.id.checkin_message_conditions1;
      TextView checkinMessageConditions1 = ViewBindings.findChildViewById(rootView, id);
      if (checkinMessageConditions1 == null) {
        break missingId;
      }

      id = R.id.checkin_message_conditions2;
      TextView checkinMessageConditions2 = ViewBindings.findChildViewById(rootView, id);
      if (checkinMessageConditions2 == null) {
        break missingId;
      }

      id = R.id.checkin_message_conditions3;
      TextView checkinMessageConditions3 = ViewBindings.findChildViewById(rootView, id);
      if (checkinMessageConditions3 == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      // star_one is checked before star_three, which is before star_two, matching the field order.
      id = R.id.star_one;
      ImageView starOne = ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      id = R.id.star_three;
      ImageView starThree = ViewBindings.findChildViewById(rootView, id);
      if (starThree == null) {
        break missingId;
      }

      id = R.id.star_two;
      ImageView starTwo = ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogCheckinTipViewBinding((LinearLayout) rootView, buttonEarn, buttonEarnCredits,
          buttonRules, checkinLvl, checkinMessage, checkinMessageConditions1,
          checkinMessageConditions2, checkinMessageConditions3, rlClose, starOne, starThree,
          starTwo);
    }
    // If checkin_message_conditions2 is missing, for example, the message ends in
    // "pkg:id/checkin_message_conditions2" and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
