package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two text views under a LinearLayout root; chattingTimeTv shares its name with fields in the
 * chatting item bindings.
 */
public final class ChatTipMessageItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chatTipContent;

  @NonNull
  public TextView chattingTimeTv;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
