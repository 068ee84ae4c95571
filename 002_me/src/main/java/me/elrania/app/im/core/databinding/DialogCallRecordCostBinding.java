/*
 * Wraps the dialog_call_record_cost layout in a holder that exposes its root LinearLayout and
 * eleven child views as typed fields. Callers reach it through either inflate overload, which both
 * end in bind, or by passing an already inflated view straight to bind. bind resolves every child
 * by id in a fixed order and builds the holder only when all of them are found; the first missing
 * id stops the bind with a NullPointerException naming that id. The holder keeps no other state,
 * so each inflate or bind call yields its own independent set of view references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogCallRecordCostBinding implements ViewBinding {
  /**
   * The layout's top view, handed back by getRoot; bind casts whatever view it receives to
   * LinearLayout, so the layout's root must be that type.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class at button_divider passes the lookup without a cast
   * failure.
   */
  @NonNull
  public View buttonDivider;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  /**
   * Because this field is typed ToggleButton, bind's assignment makes a checked cast, so a view of
   * another class at this id throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public ToggleButton disclaimerCallRecordingTb;

  @NonNull
  public TextView disclaimerCallRecordingText;

  @NonNull
  public TextView message;

  @NonNull
  public Button negative;

  @NonNull
  public Button positive;

  @NonNull
  public TextView titleMessage;

  @NonNull
  public RelativeLayout titlePanel;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null before calling here.
   */
  private DialogCallRecordCostBinding(@NonNull LinearLayout rootView, @NonNull View buttonDivider,
      @NonNull LinearLayout buttonPanel, @NonNull LinearLayout content,
      @NonNull LinearLayout contentPanel, @NonNull ToggleButton disclaimerCallRecordingTb,
      @NonNull TextView disclaimerCallRecordingText, @NonNull TextView message,
      @NonNull Button negative, @NonNull Button positive, @NonNull TextView titleMessage,
      @NonNull RelativeLayout titlePanel) {
    this.rootView = rootView;
    this.buttonDivider = buttonDivider;
    this.buttonPanel = buttonPanel;
    this.content = content;
    this.contentPanel = contentPanel;
    this.disclaimerCallRecordingTb = disclaimerCallRecordingTb;
    this.disclaimerCallRecordingText = disclaimerCallRecordingText;
    this.message = message;
    this.negative = negative;
    this.positive = positive;
    this.titleMessage = titleMessage;
    this.titlePanel = titlePanel;
  }

  /**
   * Returns the exact view bind received, narrowed to LinearLayout through the covariant return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ width, height and margin attributes get no
   * LayoutParams until the view is added to some container.
   */
  @NonNull
  public static DialogCallRecordCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallRecordCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent, which bind needs; a non-null parent still lets the inflater build matching
    // LayoutParams for that root.
    View root = inflater.inflate(R.layout.dialog_call_record_cost, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallRecordCostBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup searches the root's descendants; a null result breaks out of this labeled block
    // to the error path below and skips every later lookup.
    missingId: {
      id = R.id.button_divider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.button_panel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.disclaimer_call_recording_tb;
      ToggleButton disclaimerCallRecordingTb = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerCallRecordingTb == null) {
        break missingId;
      }

      id = R.id.disclaimer_call_recording_text;
      TextView disclaimerCallRecordingText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerCallRecordingText == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.title_panel;
      RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new DialogCallRecordCostBinding((LinearLayout) rootView, buttonDivider, buttonPanel,
          content, contentPanel, disclaimerCallRecordingTb, disclaimerCallRecordingText, message,
          negative, positive, titleMessage, titlePanel);
    }
    // For example, if button_panel is absent, id still holds R.id.button_panel, getResourceName
    // gives a package:type/entry name, and the message reads "Missing required view with ID:
    // pkg:id/button_panel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
