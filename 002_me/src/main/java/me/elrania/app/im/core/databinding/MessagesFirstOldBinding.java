/*
 * Binds messages_first_old: bind requires a tips TextView and a compose ImageView under a
 * LinearLayout root and builds the object only when both exist, while inflate creates the tree and
 * calls bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessagesFirstOldBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView messagesFirstTips;

  @NonNull
  public ImageView messagesFirstTipsCompose;

  private MessagesFirstOldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messagesFirstTips, @NonNull ImageView messagesFirstTipsCompose) {
    this.rootView = rootView;
    this.messagesFirstTips = messagesFirstTips;
    this.messagesFirstTipsCompose = messagesFirstTipsCompose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFirstOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesFirstOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters; attaching, when asked for, is done on the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.messages_first_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesFirstOldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the compose image, so if both are missing the exception names
      // messages_first_tips.
      id = R.id.messages_first_tips;
      TextView messagesFirstTips = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstTips == null) {
        break missingId;
      }

      id = R.id.messages_first_tips_compose;
      ImageView messagesFirstTipsCompose = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstTipsCompose == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails with ClassCastException.
      return new MessagesFirstOldBinding((LinearLayout) rootView, messagesFirstTips,
          messagesFirstTipsCompose);
    }
    // Reached only when one of the two lookups broke out, with id holding that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
