/*
 * Binds the dialog_new_user_guide_mongolianlayer layout, whose root is a FrameLayout with one
 * required TextView, tv_hint, below it. bind takes the root itself as flRoot and looks up only
 * tv_hint. It throws if that lookup fails.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogNewUserGuideMongolianlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so flRoot and getRoot() return one FrameLayout.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final TextView tvHint;

  private DialogNewUserGuideMongolianlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGuideMongolianlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideMongolianlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_new_user_guide_mongolianlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideMongolianlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Needs no lookup and so cannot trigger the break. A root that is not a FrameLayout throws
      // ClassCastException here, before tv_hint is checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new DialogNewUserGuideMongolianlayerBinding((FrameLayout) rootView, flRoot, tvHint);
    }
    // Here id can only be R.id.tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
