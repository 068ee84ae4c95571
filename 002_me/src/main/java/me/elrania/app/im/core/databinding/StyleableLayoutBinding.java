/*
 * Inflates or binds the styleable_layout tree, a LinearLayout root holding one required TextView
 * with id textview, and returns both in a holder.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class StyleableLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView textview;

  @NonNull
  private final LinearLayout rootView;

  private StyleableLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textview) {
    this.rootView = rootView;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.styleable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleableLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textview;
      // The lookup skips the root itself, so the TextView must be a descendant; if it is absent,
      // id is R.id.textview when the block is left.
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new StyleableLayoutBinding((LinearLayout) rootView, textview);
    }
    // The message is the fixed prefix followed by the package:id/textview resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
