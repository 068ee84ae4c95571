/*
 * Binds layout_intetopup_secretary_prom_info, a LinearLayout root with a LinearLayout and a
 * TextView inside. inflate inflates and optionally attaches the tree, then bind looks up the two
 * ids and builds the binding only when both are present.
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

public final class LayoutIntetopupSecretaryPromInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A LinearLayout container bound by id; bind does not inspect its children.
   */
  @NonNull
  public LinearLayout promInfoContentLayout;

  @NonNull
  public TextView promInfoCounts;

  private LayoutIntetopupSecretaryPromInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout promInfoContentLayout, @NonNull TextView promInfoCounts) {
    this.rootView = rootView;
    this.promInfoContentLayout = promInfoContentLayout;
    this.promInfoCounts = promInfoCounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupSecretaryPromInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupSecretaryPromInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true calls addView on the parent afterwards, so the parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.layout_intetopup_secretary_prom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupSecretaryPromInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // prom_info_content_layout is checked before prom_info_counts; if both are absent, only the
      // first is reported.
      id = R.id.prom_info_content_layout;
      LinearLayout promInfoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (promInfoContentLayout == null) {
        break missingId;
      }

      id = R.id.prom_info_counts;
      TextView promInfoCounts = ViewBindings.findChildViewById(rootView, id);
      if (promInfoCounts == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutIntetopupSecretaryPromInfoBinding((LinearLayout) rootView,
          promInfoContentLayout, promInfoCounts);
    }
    // Message carries the resource name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
