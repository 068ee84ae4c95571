package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatUnloadLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * chatUnloadNum and chatUnreadNum differ by one letter and share a type, so a mix-up still
   * compiles. Pass setText a String, because an int is read as a resource ID.
   */
  @NonNull
  public TextView chatUnloadNum;

  @NonNull
  public TextView chatUnreadNum;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
