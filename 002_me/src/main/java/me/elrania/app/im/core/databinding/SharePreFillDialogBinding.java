package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the dialog's title, message, name field, two buttons and the cancel row. All are final
 * and non-null from construction.
 */
public final class SharePreFillDialogBinding implements ViewBinding {
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout llBtnCancel;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText addNameEt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Each argument is stored as given, and the private constructor limits creation to this class.
   */
  private SharePreFillDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage,
      @NonNull Button btnShare, @NonNull LinearLayout llBtnCancel, @NonNull Button btnCancel,
      @NonNull EditText addNameEt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.btnShare = btnShare;
    this.llBtnCancel = llBtnCancel;
    this.btnCancel = btnCancel;
    this.addNameEt = addNameEt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
