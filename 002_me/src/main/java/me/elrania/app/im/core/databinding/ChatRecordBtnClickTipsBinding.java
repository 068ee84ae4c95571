/*
 * Wraps the chat_record_btn_click_tips layout, whose root is a single TextView, so there are no
 * child ids to look up and bind is only a null check and a cast.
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

public final class ChatRecordBtnClickTipsBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  private ChatRecordBtnClickTipsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecordBtnClickTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecordBtnClickTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_record_btn_click_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecordBtnClickTipsBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored. It is
    // rejected here with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-TextView root fails here with ClassCastException.
    return new ChatRecordBtnClickTipsBinding((TextView) rootView);
  }
}
