/*
 * Binds dialog_fullscreen_callback, a LinearLayout root with a cancel ImageView, three CheckBoxes
 * and a TextView. Both inflate overloads hand the root to bind, which requires all five ids to be
 * present. The fields are then fixed references that the caller reads and configures.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogFullscreenCallbackBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The cancel control is an ImageView; no listener is attached here.
   */
  @NonNull
  public ImageView dialogFullscreenCallbackCancel;

  /**
   * The three CheckBoxes are independent fields, and nothing in this class links their checked
   * states, so any rule about how they combine is the caller's.
   */
  @NonNull
  public CheckBox dialogFullscreenCallbackCb1;

  @NonNull
  public CheckBox dialogFullscreenCallbackCb2;

  @NonNull
  public CheckBox dialogFullscreenCallbackCb3;

  @NonNull
  public TextView dialogFullscreenCallbackText;

  private DialogFullscreenCallbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogFullscreenCallbackCancel,
      @NonNull CheckBox dialogFullscreenCallbackCb1, @NonNull CheckBox dialogFullscreenCallbackCb2,
      @NonNull CheckBox dialogFullscreenCallbackCb3,
      @NonNull TextView dialogFullscreenCallbackText) {
    this.rootView = rootView;
    this.dialogFullscreenCallbackCancel = dialogFullscreenCallbackCancel;
    this.dialogFullscreenCallbackCb1 = dialogFullscreenCallbackCb1;
    this.dialogFullscreenCallbackCb2 = dialogFullscreenCallbackCb2;
    this.dialogFullscreenCallbackCb3 = dialogFullscreenCallbackCb3;
    this.dialogFullscreenCallbackText = dialogFullscreenCallbackText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own LinearLayout; attaching is
    // left to the explicit addView.
    View root = inflater.inflate(R.layout.dialog_fullscreen_callback, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullscreenCallbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in field order, with cancel first and then cb1 to cb3, so a layout missing only
      // cb3 reports dialog_fullscreen_callback_cb3.
      id = R.id.dialog_fullscreen_callback_cancel;
      ImageView dialogFullscreenCallbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogFullscreenCallbackCancel == null) {
        break missingId;
      }

      id = R.id.dialog_fullscreen_callback_cb1;
      CheckBox dialogFullscreenCallbackCb1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogFullscreenCallbackCb1 == null) {
        break missingId;
      }

      id = R.id.dialog_fullscreen_callback_cb2;
      CheckBox dialogFullscreenCallbackCb2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogFullscreenCallbackCb2 == null) {
        break missingId;
      }

      id = R.id.dialog_fullscreen_callback_cb3;
      CheckBox dialogFullscreenCallbackCb3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogFullscreenCallbackCb3 == null) {
        break missingId;
      }

      id = R.id.dialog_fullscreen_callback_text;
      TextView dialogFullscreenCallbackText = ViewBindings.findChildViewById(rootView, id);
      if (dialogFullscreenCallbackText == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different type throws ClassCastException.
      return new DialogFullscreenCallbackBinding((LinearLayout) rootView,
          dialogFullscreenCallbackCancel, dialogFullscreenCallbackCb1, dialogFullscreenCallbackCb2,
          dialogFullscreenCallbackCb3, dialogFullscreenCallbackText);
    }
    // id still holds the failing id, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
