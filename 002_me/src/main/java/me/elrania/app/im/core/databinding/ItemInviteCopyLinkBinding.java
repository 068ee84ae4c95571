package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the invite copy-link row; getRoot returns the row's top-level LinearLayout.
 */
public final class ItemInviteCopyLinkBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCopy;

  @NonNull
  public LinearLayout llCopyLink;

  @NonNull
  public LinearLayout llHead;

  @NonNull
  public TextView tvInviteUrl;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
