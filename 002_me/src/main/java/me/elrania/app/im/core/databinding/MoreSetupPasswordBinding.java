/*
 * Gives typed access to the views of the more_setup_password layout. Its root is a LinearLayout
 * with an included back bar, a title, a text view, an OK button and three input rows. Each row is
 * a RelativeLayout with an EditText and an ImageButton, held as separate fields so the container,
 * the field and the button can each be addressed on their own. Callers reach the views by
 * inflating the layout or by binding an existing root. In both cases bind checks each required id,
 * builds the binding when all are found and otherwise throws naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MoreSetupPasswordBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView backupSetupPassword;

  /**
   * Nested binding for the included back bar, built from the view found under setup_password_back.
   */
  @NonNull
  public TopbarNavigationBackBinding setupPasswordBack;

  @NonNull
  public Button setupPasswordOkBtn;

  @NonNull
  public ImageButton setupPasswordPasswordClearBtn;

  /**
   * This binding only holds the reference; it neither reads nor changes the field's text, which is
   * left to the caller.
   */
  @NonNull
  public EditText setupPasswordPasswordConfirm;

  @NonNull
  public ImageButton setupPasswordPasswordConfirmClearBtn;

  @NonNull
  public RelativeLayout setupPasswordPasswordConfirmLayout;

  @NonNull
  public EditText setupPasswordPasswordCurrent;

  @NonNull
  public ImageButton setupPasswordPasswordCurrentClearBtn;

  @NonNull
  public RelativeLayout setupPasswordPasswordCurrentLayout;

  @NonNull
  public EditText setupPasswordPasswordEdit;

  @NonNull
  public RelativeLayout setupPasswordPasswordLayout;

  @NonNull
  public TextView setupPasswordTitle;

  private MoreSetupPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backupSetupPassword, @NonNull TopbarNavigationBackBinding setupPasswordBack,
      @NonNull Button setupPasswordOkBtn, @NonNull ImageButton setupPasswordPasswordClearBtn,
      @NonNull EditText setupPasswordPasswordConfirm,
      @NonNull ImageButton setupPasswordPasswordConfirmClearBtn,
      @NonNull RelativeLayout setupPasswordPasswordConfirmLayout,
      @NonNull EditText setupPasswordPasswordCurrent,
      @NonNull ImageButton setupPasswordPasswordCurrentClearBtn,
      @NonNull RelativeLayout setupPasswordPasswordCurrentLayout,
      @NonNull EditText setupPasswordPasswordEdit,
      @NonNull RelativeLayout setupPasswordPasswordLayout, @NonNull TextView setupPasswordTitle) {
    this.rootView = rootView;
    this.backupSetupPassword = backupSetupPassword;
    this.setupPasswordBack = setupPasswordBack;
    this.setupPasswordOkBtn = setupPasswordOkBtn;
    this.setupPasswordPasswordClearBtn = setupPasswordPasswordClearBtn;
    this.setupPasswordPasswordConfirm = setupPasswordPasswordConfirm;
    this.setupPasswordPasswordConfirmClearBtn = setupPasswordPasswordConfirmClearBtn;
    this.setupPasswordPasswordConfirmLayout = setupPasswordPasswordConfirmLayout;
    this.setupPasswordPasswordCurrent = setupPasswordPasswordCurrent;
    this.setupPasswordPasswordCurrentClearBtn = setupPasswordPasswordCurrentClearBtn;
    this.setupPasswordPasswordCurrentLayout = setupPasswordPasswordCurrentLayout;
    this.setupPasswordPasswordEdit = setupPasswordPasswordEdit;
    this.setupPasswordPasswordLayout = setupPasswordPasswordLayout;
    this.setupPasswordTitle = setupPasswordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSetupPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSetupPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and false keeps the inflater from adding the root,
    // which the next lines do instead when asked; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.more_setup_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSetupPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Ids are written before each search, so at a break id holds the first missing view. With
    // setup_password_ok_btn absent, for instance, backup_setup_password and setup_password_back
    // have already been found and the back bar bound. The exception still names
    // setup_password_ok_btn, and nothing after it is searched.
    missingId: {
      id = R.id.backup_setup_password;
      TextView backupSetupPassword = ViewBindings.findChildViewById(rootView, id);
      if (backupSetupPassword == null) {
        break missingId;
      }

      id = R.id.setup_password_back;
      View setupPasswordBack = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordBack == null) {
        break missingId;
      }
      // Runs only after the null check, so TopbarNavigationBackBinding.bind always receives the
      // found view.
      TopbarNavigationBackBinding binding_setupPasswordBack = TopbarNavigationBackBinding.bind(setupPasswordBack);

      id = R.id.setup_password_ok_btn;
      Button setupPasswordOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordOkBtn == null) {
        break missingId;
      }

      id = R.id.setup_password_password_clear_btn;
      ImageButton setupPasswordPasswordClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordClearBtn == null) {
        break missingId;
      }

      id = R.id.setup_password_password_confirm;
      EditText setupPasswordPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.setup_password_password_confirm_clear_btn;
      ImageButton setupPasswordPasswordConfirmClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordConfirmClearBtn == null) {
        break missingId;
      }

      id = R.id.setup_password_password_confirm_layout;
      RelativeLayout setupPasswordPasswordConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordConfirmLayout == null) {
        break missingId;
      }

      // The current-password row is as required as the other two rows; a layout without any of its
      // three views makes bind throw.
      id = R.id.setup_password_password_current;
      EditText setupPasswordPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordCurrent == null) {
        break missingId;
      }

      id = R.id.setup_password_password_current_clear_btn;
      ImageButton setupPasswordPasswordCurrentClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordCurrentClearBtn == null) {
        break missingId;
      }

      id = R.id.setup_password_password_current_layout;
      RelativeLayout setupPasswordPasswordCurrentLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordCurrentLayout == null) {
        break missingId;
      }

      id = R.id.setup_password_password_edit;
      EditText setupPasswordPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordEdit == null) {
        break missingId;
      }

      id = R.id.setup_password_password_layout;
      RelativeLayout setupPasswordPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordPasswordLayout == null) {
        break missingId;
      }

      id = R.id.setup_password_title;
      TextView setupPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupPasswordTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's top element has that type; a different root
      // throws ClassCastException here.
      return new MoreSetupPasswordBinding((LinearLayout) rootView, backupSetupPassword,
          binding_setupPasswordBack, setupPasswordOkBtn, setupPasswordPasswordClearBtn,
          setupPasswordPasswordConfirm, setupPasswordPasswordConfirmClearBtn,
          setupPasswordPasswordConfirmLayout, setupPasswordPasswordCurrent,
          setupPasswordPasswordCurrentClearBtn, setupPasswordPasswordCurrentLayout,
          setupPasswordPasswordEdit, setupPasswordPasswordLayout, setupPasswordTitle);
    }
    // Only reached by a break; the message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
