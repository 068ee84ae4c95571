/*
 * Binds the privacy_dialog_layout layout, a FrameLayout root holding title, content and button
 * panels with their buttons, texts and a cancel ImageButton, eleven child views in all. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks the eleven ids up one
 * after another and breaks out at the first that is missing, throwing with that id's name.
 * Otherwise it returns an instance holding all of them.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PrivacyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public Button button1;

  @NonNull
  public Button button2;

  @NonNull
  public View buttonDivider1;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public TextView message;

  @NonNull
  public TextView note;

  @NonNull
  public TextView titleMessage;

  @NonNull
  public ImageButton titleMessageCancel;

  @NonNull
  public RelativeLayout titlePanel;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private PrivacyDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull View buttonDivider1, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout content, @NonNull LinearLayout contentPanel, @NonNull TextView message,
      @NonNull TextView note, @NonNull TextView titleMessage,
      @NonNull ImageButton titleMessageCancel, @NonNull RelativeLayout titlePanel) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonDivider1 = buttonDivider1;
    this.buttonPanel = buttonPanel;
    this.content = content;
    this.contentPanel = contentPanel;
    this.message = message;
    this.note = note;
    this.titleMessage = titleMessage;
    this.titleMessageCancel = titleMessageCancel;
    this.titlePanel = titlePanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attachment happens in addView below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.privacy_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it names the missing view. With both
    // note and title_panel absent, the message names note, which is searched first.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_divider1;
      // buttonDivider1 is kept as a plain View, so any view type under this id is accepted.
      View buttonDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider1 == null) {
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.title_message_cancel;
      // The result is cast to ImageButton on assignment. A view of another type under
      // title_message_cancel throws ClassCastException instead of breaking out.
      ImageButton titleMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageCancel == null) {
        break missingId;
      }

      id = R.id.title_panel;
      RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind fails with ClassCastException when handed a root
      // of another type.
      return new PrivacyDialogLayoutBinding((FrameLayout) rootView, button1, button2,
          buttonDivider1, buttonPanel, content, contentPanel, message, note, titleMessage,
          titleMessageCancel, titlePanel);
    }
    // getResourceName turns the int id into its full name, such as one ending in :id/button2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
