/*
 * Binds add_friend_invite_layout to four ImageViews under a LinearLayout root. inflate creates the
 * tree and calls bind, which looks up the four ids in field order and throws a
 * NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class AddFriendInviteLayoutBinding implements ViewBinding {
  /**
   * bind's argument, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView facebook;

  @NonNull
  public ImageView more;

  @NonNull
  public ImageView twitter;

  @NonNull
  public ImageView whatsapp;

  /**
   * Private; reached only from bind after all four lookups succeed.
   */
  private AddFriendInviteLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView facebook,
      @NonNull ImageView more, @NonNull ImageView twitter, @NonNull ImageView whatsapp) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.more = more;
    this.twitter = twitter;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFriendInviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and root layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFriendInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below attaches on request and needs parent to be non-null
    // then.
    View root = inflater.inflate(R.layout.add_friend_invite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFriendInviteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here, skipping the remaining ones.
    missingId: {
      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and is checked after every lookup passes.
      return new AddFriendInviteLayoutBinding((LinearLayout) rootView, facebook, more, twitter,
          whatsapp);
    }
    // Example: if the id more is missing, the lookup before it passed, id holds R.id.more, and the
    // message ends in id/more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
