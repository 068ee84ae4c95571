/*
 * Binds the disconnected_layout tree to typed fields: a RelativeLayout root with two images and a
 * nested RelativeLayout. inflate builds the tree. bind finds each child by id and either returns
 * the binding or throws with the name of the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DisconnectedLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView arrow;

  /**
   * A RelativeLayout found below the root, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public RelativeLayout disconnectedRetry;

  @NonNull
  public ImageView imgWarning;

  private DisconnectedLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout disconnectedRetry, @NonNull ImageView imgWarning) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.disconnectedRetry = disconnectedRetry;
    this.imgWarning = imgWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisconnectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisconnectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching happens in the next step if
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.disconnected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisconnectedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If arrow is found but disconnected_retry is not, id becomes R.id.disconnected_retry before
      // the break, and that is the name thrown.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.disconnected_retry;
      RelativeLayout disconnectedRetry = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedRetry == null) {
        break missingId;
      }

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DisconnectedLayoutBinding((RelativeLayout) rootView, arrow, disconnectedRetry,
          imgWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
