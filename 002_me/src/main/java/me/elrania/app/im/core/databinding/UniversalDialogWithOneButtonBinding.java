package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A dialog with title, content, note and exactly one button. All four are final and non-null, so
 * callers hide unused text views instead of nulling them.
 */
public final class UniversalDialogWithOneButtonBinding implements ViewBinding {
  @NonNull
  public final Button universalDialogButton;

  @NonNull
  public final TextView universalDialogNote;

  @NonNull
  public final TextView universalDialogContent;

  @NonNull
  public final TextView universalDialogTitle;

  @NonNull
  private final LinearLayout rootView;

  private UniversalDialogWithOneButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button universalDialogButton, @NonNull TextView universalDialogNote,
      @NonNull TextView universalDialogContent, @NonNull TextView universalDialogTitle) {
    this.rootView = rootView;
    this.universalDialogButton = universalDialogButton;
    this.universalDialogNote = universalDialogNote;
    this.universalDialogContent = universalDialogContent;
    this.universalDialogTitle = universalDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
