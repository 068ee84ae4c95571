package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout, with two EditText inputs and a submit Button. The back bar is
 * a nested TopbarNavigationBackBinding.
 */
public final class ActivityPortoutEditInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public EditText edtName;

  @NonNull
  public EditText edtZipCode;

  @NonNull
  public TopbarNavigationBackBinding viewBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
