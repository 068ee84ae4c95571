package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References for one mock native-ad list entry: an editable field and its title, under a
 * LinearLayout root.
 */
public final class ItemMockDataNativeAdListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public EditText etAdList;

  @NonNull
  public TextView tvAdListTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
