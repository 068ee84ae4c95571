/*
 * Binds dialog_lost_star_tip_view, a LinearLayout root with a close Button and a close
 * LinearLayout, a checkin_lvl LinearLayout, a checkin message text, four lost-message TextViews
 * and a star ImageView. bind requires all nine ids under the root, in the order they are written,
 * before the private constructor stores them. The inflate overloads always hand their result to
 * bind.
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

public final class DialogLostStarTipViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * buttonCloseAll and linearlayoutCloseAll are separate views with separate ids; the binding does
   * not relate them, so each needs its own handling.
   */
  @NonNull
  public Button buttonCloseAll;

  /**
   * checkinLvl is a LinearLayout container; only its presence is checked, not what it contains.
   */
  @NonNull
  public LinearLayout checkinLvl;

  @NonNull
  public TextView checkinMessage;

  @NonNull
  public LinearLayout linearlayoutCloseAll;

  @NonNull
  public TextView lostMessage;

  @NonNull
  public TextView lostMessageRecovery;

  /**
   * lostMessageRecovery2 is a separate view from lostMessageRecovery, found under id
   * lost_message_recovery2; both are required.
   */
  @NonNull
  public TextView lostMessageRecovery2;

  @NonNull
  public TextView lostMessageTitle;

  @NonNull
  public ImageView starOne;

  private DialogLostStarTipViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCloseAll, @NonNull LinearLayout checkinLvl,
      @NonNull TextView checkinMessage, @NonNull LinearLayout linearlayoutCloseAll,
      @NonNull TextView lostMessage, @NonNull TextView lostMessageRecovery,
      @NonNull TextView lostMessageRecovery2, @NonNull TextView lostMessageTitle,
      @NonNull ImageView starOne) {
    this.rootView = rootView;
    this.buttonCloseAll = buttonCloseAll;
    this.checkinLvl = checkinLvl;
    this.checkinMessage = checkinMessage;
    this.linearlayoutCloseAll = linearlayoutCloseAll;
    this.lostMessage = lostMessage;
    this.lostMessageRecovery = lostMessageRecovery;
    this.lostMessageRecovery2 = lostMessageRecovery2;
    this.lostMessageTitle = lostMessageTitle;
    this.starOne = starOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLostStarTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLostStarTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is always the layout's LinearLayout, which bind then casts.
    View root = inflater.inflate(R.layout.dialog_lost_star_tip_view, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLostStarTipViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first id not found in this order ends the search and is the one named in the
      // exception.
      id = R.id.button_close_all;
      Button buttonCloseAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseAll == null) {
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

      id = R.id.linearlayout_close_all;
      LinearLayout linearlayoutCloseAll = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCloseAll == null) {
        break missingId;
      }

      id = R.id.lost_message;
      TextView lostMessage = ViewBindings.findChildViewById(rootView, id);
      if (lostMessage == null) {
        break missingId;
      }

      id = R.id.lost_message_recovery;
      TextView lostMessageRecovery = ViewBindings.findChildViewById(rootView, id);
      if (lostMessageRecovery == null) {
        break missingId;
      }

      id = R.id.lost_message_recovery2;
      TextView lostMessageRecovery2 = ViewBindings.findChildViewById(rootView, id);
      if (lostMessageRecovery2 == null) {
        break missingId;
      }

      id = R.id.lost_message_title;
      TextView lostMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (lostMessageTitle == null) {
        break missingId;
      }

      id = R.id.star_one;
      ImageView starOne = ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new DialogLostStarTipViewBinding((LinearLayout) rootView, buttonCloseAll, checkinLvl,
          checkinMessage, linearlayoutCloseAll, lostMessage, lostMessageRecovery,
          lostMessageRecovery2, lostMessageTitle, starOne);
    }
    // The name comes from the id left in id when the failing lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
