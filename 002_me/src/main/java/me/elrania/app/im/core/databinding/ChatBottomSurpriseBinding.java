/*
 * Exposes the two ImageViews of the chat_bottom_surprise layout, imvChatSurpriseGift and
 * imvChatSurpriseTxt, together with its ConstraintLayout root. inflate inflates without attaching,
 * adds the root to parent on request, then defers to bind. bind checks the gift id before the text
 * id and throws a NullPointerException naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChatBottomSurpriseBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView imvChatSurpriseGift;

  @NonNull
  public ImageView imvChatSurpriseTxt;

  private ChatBottomSurpriseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvChatSurpriseGift, @NonNull ImageView imvChatSurpriseTxt) {
    this.rootView = rootView;
    this.imvChatSurpriseGift = imvChatSurpriseGift;
    this.imvChatSurpriseTxt = imvChatSurpriseTxt;
  }

  /**
   * Returns the root typed as ConstraintLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBottomSurpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBottomSurpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; attachment, when asked for, is the addView
    // below.
    View root = inflater.inflate(R.layout.chat_bottom_surprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBottomSurpriseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imv_chat_surprise_gift;
      ImageView imvChatSurpriseGift = ViewBindings.findChildViewById(rootView, id);
      if (imvChatSurpriseGift == null) {
        break missingId;
      }

      // Reached only after the gift image was found. A missing text image leaves id at
      // imv_chat_surprise_txt for the message.
      id = R.id.imv_chat_surprise_txt;
      ImageView imvChatSurpriseTxt = ViewBindings.findChildViewById(rootView, id);
      if (imvChatSurpriseTxt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ChatBottomSurpriseBinding((ConstraintLayout) rootView, imvChatSurpriseGift,
          imvChatSurpriseTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
