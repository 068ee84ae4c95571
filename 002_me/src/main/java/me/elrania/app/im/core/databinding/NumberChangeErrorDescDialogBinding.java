/*
 * Gives typed access to the number_change_error_desc_dialog layout, a LinearLayout root with two
 * buttons, two divider views and a message text. The fields are final and set once by the private
 * constructor, which only bind calls. bind throws naming the first id it cannot find.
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

public final class NumberChangeErrorDescDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  /**
   * Plain View fields, so any view class under button_divider1 and button_divider2 is accepted.
   */
  @NonNull
  public final View buttonDivider1;

  @NonNull
  public final View buttonDivider2;

  @NonNull
  public final TextView message;

  private NumberChangeErrorDescDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button button2, @NonNull Button button3, @NonNull View buttonDivider1,
      @NonNull View buttonDivider2, @NonNull TextView message) {
    this.rootView = rootView;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonDivider1 = buttonDivider1;
    this.buttonDivider2 = buttonDivider2;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberChangeErrorDescDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberChangeErrorDescDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.number_change_error_desc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberChangeErrorDescDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored first; if button3 is absent, the break leaves id at R.id.button3 and the
    // dividers and message are not searched.
    missingId: {
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_divider1;
      View buttonDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider1 == null) {
        break missingId;
      }

      id = R.id.button_divider2;
      View buttonDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Assumes a LinearLayout top element; another type throws ClassCastException.
      return new NumberChangeErrorDescDialogBinding((LinearLayout) rootView, button2, button3,
          buttonDivider1, buttonDivider2, message);
    }
    // Only reached by a break; the missing id's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
