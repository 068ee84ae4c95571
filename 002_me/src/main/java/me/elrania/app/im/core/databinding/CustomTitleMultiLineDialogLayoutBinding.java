/*
 * Binds the custom_title_multi_line_dialog_layout dialog: a title panel with a title text, a
 * content panel with a content layout and a message text, and a button panel with one OK button.
 * inflate creates it from R.layout.custom_title_multi_line_dialog_layout. bind requires seven ids
 * in order and throws a NullPointerException naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>custom_title_multi_line_dialog_layout.xml</code> resource.
 */
public final class CustomTitleMultiLineDialogLayoutBinding implements ViewBinding {
  /**
   * Root, cast to FrameLayout by bind once all seven lookups succeed.
   */
  @NonNull
  private FrameLayout rootView;

  /**
   * buttonPanel, contentPanel and content are three separate LinearLayouts under their own ids;
   * bind does not check how they are nested.
   */
  @NonNull
  public LinearLayout buttonPanel;

  /**
   * The only Button here, looked up under btn_ok.
   */
  @NonNull
  public Button btnOk;

  @NonNull
  public TextView tvMessage;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public LinearLayout content;

  /**
   * Private; bind calls it only after all seven views were found.
   */
  private CustomTitleMultiLineDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonPanel, @NonNull Button btnOk, @NonNull TextView tvMessage,
      @NonNull RelativeLayout titlePanel, @NonNull TextView tvTitle,
      @NonNull LinearLayout contentPanel, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
    this.titlePanel = titlePanel;
    this.tvTitle = tvTitle;
    this.contentPanel = contentPanel;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTitleMultiLineDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTitleMultiLineDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind needs; parent only
    // lends layout params and must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_title_multi_line_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTitleMultiLineDialogLayoutBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup so a break leaves it on the missing view.
    int id;
    missingId: {
      id = R.id.button_panel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.title_panel;
      RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Three LinearLayouts and two TextViews are among these arguments, so the order must follow
      // the constructor's parameters.
      return new CustomTitleMultiLineDialogLayoutBinding((FrameLayout) rootView, buttonPanel, btnOk,
          tvMessage, titlePanel, tvTitle, contentPanel, content);
    }
    // Example: without tv_title, four lookups pass and the message names R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
