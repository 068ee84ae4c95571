/*
 * Gives typed access to the call_test_for_place_call_dialog layout, a LinearLayout root with an
 * ImageView, two Buttons, a LinearLayout, a RadioButton and a TextView. bind tries the six ids in
 * field order and either returns a complete binding or throws naming the first absent one. inflate
 * always ends in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallTestForPlaceCallDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Bound as ImageView even though its name starts with btn, so a Button under btn_close fails
   * with ClassCastException.
   */
  @NonNull
  public ImageView btnClose;

  @NonNull
  public Button btnLeft;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout layoutShowNext;

  /**
   * Looked up right after layout_show_next and before text_choose.
   */
  @NonNull
  public RadioButton rbShowNext;

  @NonNull
  public TextView textChoose;

  private CallTestForPlaceCallDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull Button btnLeft, @NonNull Button btnRight,
      @NonNull LinearLayout layoutShowNext, @NonNull RadioButton rbShowNext,
      @NonNull TextView textChoose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.layoutShowNext = layoutShowNext;
    this.rbShowNext = rbShowNext;
    this.textChoose = textChoose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root's layout_* attributes are ignored and nothing is attached.
   */
  @NonNull
  public static CallTestForPlaceCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallTestForPlaceCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's own root; the parent, if any, supplies
    // only layout params.
    View root = inflater.inflate(R.layout.call_test_for_place_call_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallTestForPlaceCallDialogBinding bind(@NonNull View rootView) {
    int id;
    // For example, if btn_right is missing, btn_close and btn_left are found and id is left at
    // R.id.btn_right. The message then names it without layout_show_next, rb_show_next or
    // text_choose being checked.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layout_show_next;
      LinearLayout layoutShowNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowNext == null) {
        break missingId;
      }

      id = R.id.rb_show_next;
      RadioButton rbShowNext = ViewBindings.findChildViewById(rootView, id);
      if (rbShowNext == null) {
        break missingId;
      }

      id = R.id.text_choose;
      TextView textChoose = ViewBindings.findChildViewById(rootView, id);
      if (textChoose == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all six lookups, so a root of another class fails with
      // ClassCastException.
      return new CallTestForPlaceCallDialogBinding((LinearLayout) rootView, btnClose, btnLeft,
          btnRight, layoutShowNext, rbShowNext, textChoose);
    }
    // Gives the failed id's package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
