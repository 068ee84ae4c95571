/*
 * Binds the dialog_manager layout. The inflate overloads build the tree and pass its root to bind,
 * which finds fifteen child views by id in a fixed order and throws on the first one absent. On
 * success, the private constructor stores the root FrameLayout for getRoot and the children in
 * public fields. These fields are not final, so any code holding the binding can replace a
 * reference after bind, and the replacement need not lie under the root.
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

public final class DialogManagerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * Typed as plain View, so any view class at button_divider1 satisfies the lookup; the same holds
   * for buttonDivider2.
   */
  @NonNull
  public View buttonDivider1;

  @NonNull
  public View buttonDivider2;

  @NonNull
  public LinearLayout buttonPanel;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout contentPanel;

  @NonNull
  public Button dialogBtnBottom;

  @NonNull
  public Button dialogBtnMidle;

  @NonNull
  public Button dialogBtnTop;

  @NonNull
  public LinearLayout dialogLlBottom;

  @NonNull
  public LinearLayout dialogLlMidle;

  @NonNull
  public RelativeLayout dialogRlTitle;

  @NonNull
  public TextView dialogTvMsg;

  @NonNull
  public TextView dialogTvTitle;

  @NonNull
  public TextView note;

  @NonNull
  public ImageButton titleMessageCancel;

  /**
   * Copies the fifteen references in without checks, relying on bind to have rejected every
   * missing id.
   */
  private DialogManagerBinding(@NonNull FrameLayout rootView, @NonNull View buttonDivider1,
      @NonNull View buttonDivider2, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout content, @NonNull LinearLayout contentPanel,
      @NonNull Button dialogBtnBottom, @NonNull Button dialogBtnMidle, @NonNull Button dialogBtnTop,
      @NonNull LinearLayout dialogLlBottom, @NonNull LinearLayout dialogLlMidle,
      @NonNull RelativeLayout dialogRlTitle, @NonNull TextView dialogTvMsg,
      @NonNull TextView dialogTvTitle, @NonNull TextView note,
      @NonNull ImageButton titleMessageCancel) {
    this.rootView = rootView;
    this.buttonDivider1 = buttonDivider1;
    this.buttonDivider2 = buttonDivider2;
    this.buttonPanel = buttonPanel;
    this.content = content;
    this.contentPanel = contentPanel;
    this.dialogBtnBottom = dialogBtnBottom;
    this.dialogBtnMidle = dialogBtnMidle;
    this.dialogBtnTop = dialogBtnTop;
    this.dialogLlBottom = dialogLlBottom;
    this.dialogLlMidle = dialogLlMidle;
    this.dialogRlTitle = dialogRlTitle;
    this.dialogTvMsg = dialogTvMsg;
    this.dialogTvTitle = dialogTvTitle;
    this.note = note;
    this.titleMessageCancel = titleMessageCancel;
  }

  /**
   * Returns the root stored by the constructor, the single view to add to a window or parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attach.
   */
  @NonNull
  public static DialogManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed when attachToParent is true, since addView is called on it
   * directly.
   */
  @NonNull
  public static DialogManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout parameters for the root; attaching
    // is always done by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the fifteen ids, whether or not it came from inflate
   * here.
   */
  @NonNull
  public static DialogManagerBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value, the id that failed, survives the break.
    int id;
    missingId: {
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

      id = R.id.button_panel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      // The lookup checks descendants only, so an id such as content set on the root view itself
      // would be treated as missing.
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

      id = R.id.dialog_btn_bottom;
      Button dialogBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnBottom == null) {
        break missingId;
      }

      id = R.id.dialog_btn_midle;
      Button dialogBtnMidle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnMidle == null) {
        break missingId;
      }

      id = R.id.dialog_btn_top;
      Button dialogBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnTop == null) {
        break missingId;
      }

      id = R.id.dialog_ll_bottom;
      LinearLayout dialogLlBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlBottom == null) {
        break missingId;
      }

      id = R.id.dialog_ll_midle;
      LinearLayout dialogLlMidle = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlMidle == null) {
        break missingId;
      }

      id = R.id.dialog_rl_title;
      RelativeLayout dialogRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRlTitle == null) {
        break missingId;
      }

      id = R.id.dialog_tv_msg;
      TextView dialogTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvMsg == null) {
        break missingId;
      }

      id = R.id.dialog_tv_title;
      TextView dialogTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvTitle == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.title_message_cancel;
      ImageButton titleMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageCancel == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every constructor argument is non-null.
      return new DialogManagerBinding((FrameLayout) rootView, buttonDivider1, buttonDivider2,
          buttonPanel, content, contentPanel, dialogBtnBottom, dialogBtnMidle, dialogBtnTop,
          dialogLlBottom, dialogLlMidle, dialogRlTitle, dialogTvMsg, dialogTvTitle, note,
          titleMessageCancel);
    }
    // Turns the failing id into its resource name for the message. For example, if note is absent
    // but every id before it exists, R.id.note is reported and title_message_cancel is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return, so a partly bound instance never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
