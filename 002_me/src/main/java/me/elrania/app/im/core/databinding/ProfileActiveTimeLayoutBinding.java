/*
 * Binds the profile_active_time_layout layout, a ConstraintLayout root holding another
 * ConstraintLayout, activeTimeLayout, and a TextView, activeTimeText. bind finds the two children
 * in that order and throws naming the first absent id. The inflate overloads end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ProfileActiveTimeLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ConstraintLayout activeTimeLayout;

  @NonNull
  public TextView activeTimeText;

  private ProfileActiveTimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activeTimeLayout, @NonNull TextView activeTimeText) {
    this.rootView = rootView;
    this.activeTimeLayout = activeTimeLayout;
    this.activeTimeText = activeTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActiveTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActiveTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_active_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActiveTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.active_time_layout;
      // The search covers only descendants of rootView, so active_time_layout must be on a view
      // below the root. If it were set on the root itself, this lookup would fail.
      ConstraintLayout activeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeLayout == null) {
        break missingId;
      }

      id = R.id.active_time_text;
      TextView activeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeText == null) {
        break missingId;
      }

      // rootView and activeTimeLayout are different objects. The root is cast to ConstraintLayout
      // and throws if it is another type.
      return new ProfileActiveTimeLayoutBinding((ConstraintLayout) rootView, activeTimeLayout,
          activeTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
