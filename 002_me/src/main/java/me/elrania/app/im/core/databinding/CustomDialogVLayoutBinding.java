/*
 * Binds the custom_dialog_v_layout dialog frame. It holds a title panel with a message and cancel
 * ImageButton, a content panel with a message, list scroll view and custom FrameLayouts, a check
 * box area, a note, and a button panel of three Buttons with spacers and dividers. inflate creates
 * it from R.layout.custom_dialog_v_layout, and bind looks up twenty-two ids in the written order,
 * each required. The first one not found stops bind with a NullPointerException naming it;
 * otherwise the FrameLayout root and all twenty-two views go to the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>custom_dialog_v_layout.xml</code> resource.
 */
public final class CustomDialogVLayoutBinding implements ViewBinding {
  /**
   * Root, cast to FrameLayout by bind only after every lookup has succeeded.
   */
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public LinearLayout buttonPanel;

  /**
   * button1, button2 and button3 are three Buttons under separate ids; buttonDivider1 and
   * buttonDivider2 are plain Views, so any view type under those ids is accepted.
   */
  @NonNull
  public Button button1;

  @NonNull
  public LinearLayout leftSpacer;

  @NonNull
  public Button button2;

  @NonNull
  public View buttonDivider1;

  @NonNull
  public Button button3;

  @NonNull
  public View buttonDivider2;

  /**
   * leftSpacer and rightSpacer are LinearLayouts and must exist for bind to succeed.
   */
  @NonNull
  public LinearLayout rightSpacer;

  @NonNull
  public TextView message;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView titleMessage;

  /**
   * An ImageButton, so a view of another class under title_message_cancel makes bind throw
   * ClassCastException.
   */
  @NonNull
  public ImageButton titleMessageCancel;

  /**
   * Bound from the id checkBox as spelled in the layout; flCheckBox is a separate FrameLayout
   * under fl_check_box.
   */
  @NonNull
  public CheckBox checkBox;

  /**
   * customView, customPanel and custom are distinct FrameLayouts from custom_view, customPanel and
   * custom; bind does not check how they are nested.
   */
  @NonNull
  public FrameLayout customView;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public ScrollView listScrollView;

  @NonNull
  public FrameLayout flCheckBox;

  @NonNull
  public FrameLayout customPanel;

  @NonNull
  public LinearLayout listContentPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public FrameLayout custom;

  @NonNull
  public TextView note;

  /**
   * Private; bind calls it only after all twenty-two views were found, so none of its arguments is
   * null.
   */
  private CustomDialogVLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonPanel, @NonNull Button button1, @NonNull LinearLayout leftSpacer,
      @NonNull Button button2, @NonNull View buttonDivider1, @NonNull Button button3,
      @NonNull View buttonDivider2, @NonNull LinearLayout rightSpacer, @NonNull TextView message,
      @NonNull RelativeLayout titlePanel, @NonNull TextView titleMessage,
      @NonNull ImageButton titleMessageCancel, @NonNull CheckBox checkBox,
      @NonNull FrameLayout customView, @NonNull LinearLayout contentPanel,
      @NonNull ScrollView listScrollView, @NonNull FrameLayout flCheckBox,
      @NonNull FrameLayout customPanel, @NonNull LinearLayout listContentPanel,
      @NonNull LinearLayout content, @NonNull FrameLayout custom, @NonNull TextView note) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.button1 = button1;
    this.leftSpacer = leftSpacer;
    this.button2 = button2;
    this.buttonDivider1 = buttonDivider1;
    this.button3 = button3;
    this.buttonDivider2 = buttonDivider2;
    this.rightSpacer = rightSpacer;
    this.message = message;
    this.titlePanel = titlePanel;
    this.titleMessage = titleMessage;
    this.titleMessageCancel = titleMessageCancel;
    this.checkBox = checkBox;
    this.customView = customView;
    this.contentPanel = contentPanel;
    this.listScrollView = listScrollView;
    this.flCheckBox = flCheckBox;
    this.customPanel = customPanel;
    this.listContentPanel = listContentPanel;
    this.content = content;
    this.custom = custom;
    this.note = note;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogVLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogVLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root rather than parent; addView then attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog_v_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogVLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it on the missing view.
    int id;
    // A null lookup breaks to the throw after this block; only a full set of views reaches the
    // return.
    missingId: {
      id = R.id.button_panel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.left_spacer;
      LinearLayout leftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (leftSpacer == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_divider1;
      View buttonDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider1 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_divider2;
      View buttonDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider2 == null) {
        break missingId;
      }

      id = R.id.right_spacer;
      LinearLayout rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title_panel;
      RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.title_message_cancel;
      ImageButton titleMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageCancel == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.custom_view;
      FrameLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.listScrollView;
      ScrollView listScrollView = ViewBindings.findChildViewById(rootView, id);
      if (listScrollView == null) {
        break missingId;
      }

      id = R.id.fl_check_box;
      FrameLayout flCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (flCheckBox == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = ViewBindings.findChildViewById(rootView, id);
      if (customPanel == null) {
        break missingId;
      }

      id = R.id.listContentPanel;
      LinearLayout listContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (listContentPanel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Three Buttons, three TextViews, six LinearLayouts and four FrameLayouts are among these
      // arguments. The order must follow the constructor, since swapping same-typed ones still
      // compiles.
      return new CustomDialogVLayoutBinding((FrameLayout) rootView, buttonPanel, button1,
          leftSpacer, button2, buttonDivider1, button3, buttonDivider2, rightSpacer, message,
          titlePanel, titleMessage, titleMessageCancel, checkBox, customView, contentPanel,
          listScrollView, flCheckBox, customPanel, listContentPanel, content, custom, note);
    }
    // Example: if message is absent, the eight button-area lookups before it pass and the thrown
    // message names R.id.message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
