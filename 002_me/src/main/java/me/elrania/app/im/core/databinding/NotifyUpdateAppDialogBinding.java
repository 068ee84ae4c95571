package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the update-app dialog: current and new version labels, a description EditText,
 * and cancel and confirm buttons.
 */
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

  @NonNull
  public EditText updateVersionDescribe;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
