package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout that exposes one Button, payCashuInfoEdit.
 */
public final class LayoutIntetopupSelectPayCashuInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button payCashuInfoEdit;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
