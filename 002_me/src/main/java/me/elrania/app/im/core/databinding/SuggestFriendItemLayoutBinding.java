/*
 * Inflates or binds the suggest_friend_item_layout tree, a LinearLayout root with one required
 * FrameLayout at suggest_title, and wraps both in a holder built only by bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Fields are final, so the holder is only valid for the tree it was bound to.
 */
public final class SuggestFriendItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout suggestTitle;

  @NonNull
  private final LinearLayout rootView;

  private SuggestFriendItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout suggestTitle) {
    this.rootView = rootView;
    this.suggestTitle = suggestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestFriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestFriendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggest_friend_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestFriendItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suggest_title;
      // A view at suggest_title of another class throws ClassCastException on assignment; an
      // absent one leaves id at R.id.suggest_title.
      FrameLayout suggestTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestTitle == null) {
        break missingId;
      }

      // Root cast: a root other than LinearLayout throws ClassCastException.
      return new SuggestFriendItemLayoutBinding((LinearLayout) rootView, suggestTitle);
    }
    // getResourceName gives the package:id/suggest_title form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
