/*
 * Gives typed access to the notify_update_app_dialog layout, a LinearLayout root with two buttons,
 * a close container, two text views and an EditText. Both inflate methods end in bind, which
 * checks the ids in a fixed order and builds the binding only when all are present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class NotifyUpdateAppDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button updateCancel;

  @NonNull
  public LinearLayout updateCloseLayout;

  @NonNull
  public Button updateConfirm;

  @NonNull
  public TextView updateCurrentVersion;

  @NonNull
  public TextView updateUpdateVersion;

  /**
   * Typed as EditText, so the view under update_version_describe must be an EditText or a
   * subclass; a plain TextView there makes bind throw ClassCastException.
   */
  @NonNull
  public EditText updateVersionDescribe;

  private NotifyUpdateAppDialogBinding(@NonNull LinearLayout rootView, @NonNull Button updateCancel,
      @NonNull LinearLayout updateCloseLayout, @NonNull Button updateConfirm,
      @NonNull TextView updateCurrentVersion, @NonNull TextView updateUpdateVersion,
      @NonNull EditText updateVersionDescribe) {
    this.rootView = rootView;
    this.updateCancel = updateCancel;
    this.updateCloseLayout = updateCloseLayout;
    this.updateConfirm = updateConfirm;
    this.updateCurrentVersion = updateCurrentVersion;
    this.updateUpdateVersion = updateUpdateVersion;
    this.updateVersionDescribe = updateVersionDescribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyUpdateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyUpdateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the explicit add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notify_update_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyUpdateAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search; if update_confirm is absent, update_cancel and
    // update_close_layout are found, the message names update_confirm, and the version views are
    // not searched.
    missingId: {
      id = R.id.update_cancel;
      Button updateCancel = ViewBindings.findChildViewById(rootView, id);
      if (updateCancel == null) {
        break missingId;
      }

      id = R.id.update_close_layout;
      LinearLayout updateCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateCloseLayout == null) {
        break missingId;
      }

      id = R.id.update_confirm;
      Button updateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (updateConfirm == null) {
        break missingId;
      }

      id = R.id.update_current_version;
      TextView updateCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateCurrentVersion == null) {
        break missingId;
      }

      id = R.id.update_update_version;
      TextView updateUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateUpdateVersion == null) {
        break missingId;
      }

      id = R.id.update_version_describe;
      EditText updateVersionDescribe = ViewBindings.findChildViewById(rootView, id);
      if (updateVersionDescribe == null) {
        break missingId;
      }

      // Assumes a LinearLayout top element; a different type throws ClassCastException.
      return new NotifyUpdateAppDialogBinding((LinearLayout) rootView, updateCancel,
          updateCloseLayout, updateConfirm, updateCurrentVersion, updateUpdateVersion,
          updateVersionDescribe);
    }
    // Only reached by a break; the stored id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
