/*
 * Holds direct references to the copy button, the two LinearLayout sections and the invite URL
 * text of item_invite_copy_link. The holder is built either by inflating that layout or by binding
 * one already inflated. Both inflate paths end in bind, which checks the four ids in declaration
 * order and throws on the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

  private ItemInviteCopyLinkBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopy,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llHead,
      @NonNull TextView tvInviteUrl) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.llCopyLink = llCopyLink;
    this.llHead = llHead;
    this.tvInviteUrl = tvInviteUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are taken from it. The inflater never
    // attaches the view itself; the flag below decides that.
    View root = inflater.inflate(R.layout.item_invite_copy_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteCopyLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_copy;
      // findChildViewById searches only below the given root, not the whole window, so the same id
      // used in other layouts cannot be picked up.
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.tv_invite_url;
      TextView tvInviteUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUrl == null) {
        break missingId;
      }

      // The root cast happens last. A layout whose top element is not a LinearLayout passes every
      // lookup and then fails here with ClassCastException.
      return new ItemInviteCopyLinkBinding((LinearLayout) rootView, btnCopy, llCopyLink, llHead,
          tvInviteUrl);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
