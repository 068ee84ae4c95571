/*
 * Binds the connecting_layout layout: a LinearLayout root with one ImageView, imgWarningCon. bind
 * makes a single lookup and throws a NullPointerException naming img_warning_con if it is absent.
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

public final class ConnectingLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView imgWarningCon;

  private ConnectingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgWarningCon) {
    this.rootView = rootView;
    this.imgWarningCon = imgWarningCon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; with attachToParent true the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.connecting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_warning_con;
      // ViewBindings.findChildViewById looks below the root, not at the root itself, so the image
      // cannot be the root view.
      ImageView imgWarningCon = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningCon == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the image is found; a root of another type fails
      // here with ClassCastException.
      return new ConnectingLayoutBinding((LinearLayout) rootView, imgWarningCon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
