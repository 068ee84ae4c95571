/*
 * Binds the activity_deactive_self_confirm layout, rooted in a LinearLayout, to final fields for a
 * title, a deactivate button, four CheckBoxes, their four labels, two tip texts and an included
 * back bar. Instances come only from inflate or bind. bind resolves the thirteen ids in
 * alphabetical order, wraps the back bar in a TopbarNavigationBackBinding, and throws with the
 * resource name of the first id it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityDeactiveSelfConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final Button btnDeactivate;

  /**
   * The four CheckBox fields are declared and looked up in alphabetical order of their ids (four,
   * one, three, two), not in numeric order. The constructor arguments follow the same order, so
   * swapping two of them would still compile.
   */
  @NonNull
  public final CheckBox cbFour;

  @NonNull
  public final CheckBox cbOne;

  @NonNull
  public final CheckBox cbThree;

  @NonNull
  public final CheckBox cbTwo;

  @NonNull
  public final TextView tvDeactiveSelfTip;

  /**
   * The tvText fields follow the same alphabetical order as the CheckBoxes. A box and a label
   * share a number word only in their ids; nothing in this class links the two.
   */
  @NonNull
  public final TextView tvTextFour;

  @NonNull
  public final TextView tvTextOne;

  @NonNull
  public final TextView tvTextThree;

  @NonNull
  public final TextView tvTextTwo;

  @NonNull
  public final TextView tvTipCancelSubs;

  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  private ActivityDeactiveSelfConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutTitle, @NonNull Button btnDeactivate, @NonNull CheckBox cbFour,
      @NonNull CheckBox cbOne, @NonNull CheckBox cbThree, @NonNull CheckBox cbTwo,
      @NonNull TextView tvDeactiveSelfTip, @NonNull TextView tvTextFour,
      @NonNull TextView tvTextOne, @NonNull TextView tvTextThree, @NonNull TextView tvTextTwo,
      @NonNull TextView tvTipCancelSubs, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.aboutTitle = aboutTitle;
    this.btnDeactivate = btnDeactivate;
    this.cbFour = cbFour;
    this.cbOne = cbOne;
    this.cbThree = cbThree;
    this.cbTwo = cbTwo;
    this.tvDeactiveSelfTip = tvDeactiveSelfTip;
    this.tvTextFour = tvTextFour;
    this.tvTextOne = tvTextOne;
    this.tvTextThree = tvTextThree;
    this.tvTextTwo = tvTextTwo;
    this.tvTipCancelSubs = tvTipCancelSubs;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeactiveSelfConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and no attachment; the caller places getRoot() wherever the
    // screen needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeactiveSelfConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so bind runs on the
    // same root either way; a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.activity_deactive_self_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeactiveSelfConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id already set, so the exception names the
    // first missing view in lookup order.
    missingId: {
      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.btn_deactivate;
      Button btnDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (btnDeactivate == null) {
        break missingId;
      }

      id = R.id.cb_four;
      CheckBox cbFour = ViewBindings.findChildViewById(rootView, id);
      if (cbFour == null) {
        break missingId;
      }

      id = R.id.cb_one;
      CheckBox cbOne = ViewBindings.findChildViewById(rootView, id);
      if (cbOne == null) {
        break missingId;
      }

      id = R.id.cb_three;
      CheckBox cbThree = ViewBindings.findChildViewById(rootView, id);
      if (cbThree == null) {
        break missingId;
      }

      id = R.id.cb_two;
      CheckBox cbTwo = ViewBindings.findChildViewById(rootView, id);
      if (cbTwo == null) {
        break missingId;
      }

      id = R.id.tv_deactive_self_tip;
      TextView tvDeactiveSelfTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeactiveSelfTip == null) {
        break missingId;
      }

      id = R.id.tv_text_four;
      TextView tvTextFour = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFour == null) {
        break missingId;
      }

      id = R.id.tv_text_one;
      TextView tvTextOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOne == null) {
        break missingId;
      }

      id = R.id.tv_text_three;
      TextView tvTextThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTextThree == null) {
        break missingId;
      }

      id = R.id.tv_text_two;
      TextView tvTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTwo == null) {
        break missingId;
      }

      id = R.id.tv_tip_cancel_subs;
      TextView tvTipCancelSubs = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCancelSubs == null) {
        break missingId;
      }

      id = R.id.view_back;
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the resource name of view_back is reported
      // if the include itself is absent.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // Reached only when all thirteen children are found; the root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityDeactiveSelfConfirmBinding((LinearLayout) rootView, aboutTitle,
          btnDeactivate, cbFour, cbOne, cbThree, cbTwo, tvDeactiveSelfTip, tvTextFour, tvTextOne,
          tvTextThree, tvTextTwo, tvTipCancelSubs, binding_viewBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
