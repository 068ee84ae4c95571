/*
 * Binds the include_line_color_eeeeee layout, a LinearLayout root that must contain a child with
 * ID line. inflate builds the tree and bind either wraps it or throws a NullPointerException
 * carrying the ID's resource name.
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

public final class IncludeLineColorEeeeeeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View line;

  private IncludeLineColorEeeeeeBinding(@NonNull LinearLayout rootView, @NonNull View line) {
    this.rootView = rootView;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLineColorEeeeeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLineColorEeeeeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the explicit addView below handles attaching, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_line_color_eeeeee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLineColorEeeeeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The line ID is shared with other layouts. Only children beneath this root are searched,
      // and a missing one leads to the throw after the block.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new IncludeLineColorEeeeeeBinding((LinearLayout) rootView, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
