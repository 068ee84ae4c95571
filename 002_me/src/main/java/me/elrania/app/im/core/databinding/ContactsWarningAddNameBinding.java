package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>contacts_warning_add_name.xml</code> resource.
 */
public final class ContactsWarningAddNameBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llBtnCancel;

  @NonNull
  public EditText addNameEt;

  @NonNull
  public Button addNameCancel;

  @NonNull
  public Button addNameContinue;

  /**
   * Returns the outer LinearLayout of contacts_warning_add_name.xml, which is a separate view from
   * the llBtnCancel container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
