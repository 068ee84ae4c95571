package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Profile "about" item: an EditText for the text and a TextView for its limit.
 */
public final class ItemProfileAboutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public EditText edtAbout;

  @NonNull
  public TextView tvLimit;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
