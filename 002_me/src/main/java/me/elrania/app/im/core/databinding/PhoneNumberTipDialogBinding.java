/*
 * Binds the phone_number_tip_dialog layout, rooted in a ConstraintLayout, to final fields: an OK
 * button, a nested ConstraintLayout container, a RadioButton and five TextViews. The inflate
 * overloads create the view hierarchy and defer to bind. bind checks the eight children in
 * declaration order and throws at the first absent one, so a constructed instance always has every
 * field non-null. Because the fields are final, a binding keeps referring to the views it was
 * created with.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PhoneNumberTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * A second ConstraintLayout, found by id among the root's descendants and distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clDontShowContainer;

  @NonNull
  public final RadioButton rdDontShow;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSendTip;

  private PhoneNumberTipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull ConstraintLayout clDontShowContainer, @NonNull RadioButton rdDontShow,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvContent3,
      @NonNull TextView tvNotice, @NonNull TextView tvSendTip) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.clDontShowContainer = clDontShowContainer;
    this.rdDontShow = rdDontShow;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvNotice = tvNotice;
    this.tvSendTip = tvSendTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent-derived
   * layout params.
   */
  @NonNull
  public static PhoneNumberTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The manual addView below keeps a single
    // path that always ends in bind.
    View root = inflater.inflate(R.layout.phone_number_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberTipDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_ok;
      // The generic result of findChildViewById is cast to the declared type here. A view with
      // this id but another class raises ClassCastException rather than the missing-view error.
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_dont_show_container;
      ConstraintLayout clDontShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDontShowContainer == null) {
        break missingId;
      }

      id = R.id.rd_dont_show;
      RadioButton rdDontShow = ViewBindings.findChildViewById(rootView, id);
      if (rdDontShow == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_send_tip;
      TextView tvSendTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTip == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views; the root is cast to
      // ConstraintLayout.
      return new PhoneNumberTipDialogBinding((ConstraintLayout) rootView, btnOk, clDontShowContainer, rdDontShow, tvContent1, tvContent2, tvContent3, tvNotice, tvSendTip);
    }
    // Example: if rd_dont_show is missing, btn_ok and cl_dont_show_container were found, id equals
    // R.id.rd_dont_show, and its resource name becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
