package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the bind step. The back bar is an included layout exposed as
 * TopbarNavigationBackBinding, and getRoot returns the LinearLayout root.
 */
public final class ActivityTransferGvBindBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public EditText gvBindGmail;

  @NonNull
  public TextView gvBindGuideText;

  @NonNull
  public Button gvBindNext;

  @NonNull
  public TextView gvBindNoteFee;

  @NonNull
  public TextView gvBindNoteFree;

  @NonNull
  public EditText gvBindNumber;

  @NonNull
  public TopbarNavigationBackBinding gvTransferBindBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
