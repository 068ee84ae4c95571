package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only tvReply and tvUserRead are mapped, under a LinearLayout root.
 */
public final class ChatInappBroadcastReadViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvReply;

  @NonNull
  public TextView tvUserRead;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
