/*
 * Binds the custom_dialog_weberror_layout dialog: a title panel with a title text and a close
 * LinearLayout, a content panel, a message text, two scroll views, custom FrameLayouts, two
 * divider views and a note. inflate creates it from R.layout.custom_dialog_weberror_layout. bind
 * requires fourteen ids in the written order and throws a NullPointerException that names the
 * first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * View binding for <code>custom_dialog_weberror_layout.xml</code> resource.
 */
public final class CustomDialogWeberrorLayoutBinding implements ViewBinding {
  /**
   * Root, cast to FrameLayout by bind after all fourteen lookups succeed.
   */
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView message;

  /**
   * scrollView is required here and checked like every other view.
   */
  @NonNull
  public ScrollView scrollView;

  @NonNull
  public RelativeLayout titlePanel;

  @NonNull
  public TextView titleMessage;

  /**
   * Bound as a LinearLayout, so a view of another class under title_btn_close throws
   * ClassCastException in bind.
   */
  @NonNull
  public LinearLayout titleBtnClose;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public ScrollView listScrollView;

  @NonNull
  public FrameLayout customPanel;

  @NonNull
  public LinearLayout listContentPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public FrameLayout custom;

  /**
   * buttonDivider2 is looked up before buttonDivider1; both are plain Views and both are required.
   */
  @NonNull
  public View buttonDivider2;

  @NonNull
  public View buttonDivider1;

  @NonNull
  public TextView note;

  /**
   * Private; only bind calls it, with references already checked for null.
   */
  private CustomDialogWeberrorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView message, @NonNull ScrollView scrollView, @NonNull RelativeLayout titlePanel,
      @NonNull TextView titleMessage, @NonNull LinearLayout titleBtnClose,
      @NonNull LinearLayout contentPanel, @NonNull ScrollView listScrollView,
      @NonNull FrameLayout customPanel, @NonNull LinearLayout listContentPanel,
      @NonNull LinearLayout content, @NonNull FrameLayout custom, @NonNull View buttonDivider2,
      @NonNull View buttonDivider1, @NonNull TextView note) {
    this.rootView = rootView;
    this.message = message;
    this.scrollView = scrollView;
    this.titlePanel = titlePanel;
    this.titleMessage = titleMessage;
    this.titleBtnClose = titleBtnClose;
    this.contentPanel = contentPanel;
    this.listScrollView = listScrollView;
    this.customPanel = customPanel;
    this.listContentPanel = listContentPanel;
    this.content = content;
    this.custom = custom;
    this.buttonDivider2 = buttonDivider2;
    this.buttonDivider1 = buttonDivider1;
    this.note = note;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogWeberrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogWeberrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root instead of parent. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.custom_dialog_weberror_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogWeberrorLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the missing view.
    int id;
    // Any null lookup leaves this block for the throw below; a complete set reaches the return
    // inside.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.title_btn_close;
      LinearLayout titleBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (titleBtnClose == null) {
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

      id = R.id.button_divider2;
      View buttonDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider2 == null) {
        break missingId;
      }

      id = R.id.button_divider1;
      View buttonDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider1 == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The arguments include four LinearLayouts, two ScrollViews, two FrameLayouts, two Views and
      // three TextViews. Their order must match the constructor, since same-typed swaps compile.
      return new CustomDialogWeberrorLayoutBinding((FrameLayout) rootView, message, scrollView,
          titlePanel, titleMessage, titleBtnClose, contentPanel, listScrollView, customPanel,
          listContentPanel, content, custom, buttonDivider2, buttonDivider1, note);
    }
    // Example: without button_divider1, the thirteenth lookup fails after button_divider2 passes,
    // and the message names R.id.button_divider1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
