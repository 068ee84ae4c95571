package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Bindings for the config editing test screen; configActivityButtonBack wraps an included top bar
 * as its own binding.
 */
public final class ActivityTestEditConfigBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  @NonNull
  public EditText editConfig;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
