package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only two views are bound, and getRoot narrows to LinearLayout.
 */
public final class MessagesFirstOldBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView messagesFirstTips;

  @NonNull
  public ImageView messagesFirstTipsCompose;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
