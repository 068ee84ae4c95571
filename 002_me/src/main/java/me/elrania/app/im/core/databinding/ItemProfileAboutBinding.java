/*
 * Binds item_profile_about, an EditText and a TextView under a LinearLayout root. inflate creates
 * the tree and bind resolves edt_about, then tv_limit, returning a holder only if both are found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemProfileAboutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * An EditText, so its text can be read and changed through this field; this class attaches no
   * listeners to it.
   */
  @NonNull
  public EditText edtAbout;

  @NonNull
  public TextView tvLimit;

  private ItemProfileAboutBinding(@NonNull LinearLayout rootView, @NonNull EditText edtAbout,
      @NonNull TextView tvLimit) {
    this.rootView = rootView;
    this.edtAbout = edtAbout;
    this.tvLimit = tvLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If edt_about is missing, tv_limit is never searched and the message names edt_about.
      id = R.id.edt_about;
      EditText edtAbout = ViewBindings.findChildViewById(rootView, id);
      if (edtAbout == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a wrong root type is reported as
      // ClassCastException.
      return new ItemProfileAboutBinding((LinearLayout) rootView, edtAbout, tvLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
