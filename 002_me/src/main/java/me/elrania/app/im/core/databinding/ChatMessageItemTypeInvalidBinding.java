/*
 * Wraps the chat_message_item_type_invalid layout and keeps its root as a plain View with no child
 * fields. bind only rejects null. Unlike the root-only bindings around it, it casts nothing, so a
 * root of any View type is accepted.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatMessageItemTypeInvalidBinding implements ViewBinding {
  @NonNull
  private View rootView;

  private ChatMessageItemTypeInvalidBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemTypeInvalidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemTypeInvalidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_item_type_invalid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemTypeInvalidBinding bind(@NonNull View rootView) {
    // The null check gives a NullPointerException naming rootView; no cast follows to catch a
    // wrong type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatMessageItemTypeInvalidBinding(rootView);
  }
}
