/*
 * Wraps the chat_slide_to_lock_tips layout, whose root is itself a TextView, so bind looks up no
 * child ids and the binding has no fields beyond the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatSlideToLockTipsBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  private ChatSlideToLockTipsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSlideToLockTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSlideToLockTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_slide_to_lock_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSlideToLockTipsBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check is what stops a null root from being
    // stored; its message names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new ChatSlideToLockTipsBinding((TextView) rootView);
  }
}
