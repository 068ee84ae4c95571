/*
 * Binds the include_line_color_eeeeee_05 layout, which requires a child with ID line under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind returns the instance when
 * line is found and otherwise throws a NullPointerException naming the ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludeLineColorEeeeee05Binding implements ViewBinding {
  /**
   * Both fields are final, so the references are fixed once bind has created the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  private IncludeLineColorEeeeee05Binding(@NonNull LinearLayout rootView, @NonNull View line) {
    this.rootView = rootView;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLineColorEeeeee05Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLineColorEeeeee05Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachToParent set to true adds the view below and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.include_line_color_eeeeee_05, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLineColorEeeeee05Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new IncludeLineColorEeeeee05Binding((LinearLayout) rootView, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
