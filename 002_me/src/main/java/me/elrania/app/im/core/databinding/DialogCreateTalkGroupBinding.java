package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The only child view is the group name input, and the root is a LinearLayout.
 */
public final class DialogCreateTalkGroupBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public EditText editGroupName;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
