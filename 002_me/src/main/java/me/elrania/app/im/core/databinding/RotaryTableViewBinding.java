/*
 * Gives typed access to the rotary_table_view layout, a ConstraintLayout root holding a
 * SpinImageView under rotary_pointer and a RotaryImageView under rotary_table. inflate builds the
 * tree and hands it to bind. bind checks rotary_pointer first and throws a NullPointerException
 * naming the first id absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.rotarytable.view.RotaryImageView;
import me.elrania.app.im.rotarytable.view.SpinImageView;

public final class RotaryTableViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public SpinImageView rotaryPointer;

  @NonNull
  public RotaryImageView rotaryTable;

  /**
   * Private; bind calls it only after both lookups return views.
   */
  private RotaryTableViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinImageView rotaryPointer, @NonNull RotaryImageView rotaryTable) {
    this.rootView = rootView;
    this.rotaryPointer = rotaryPointer;
    this.rotaryTable = rotaryTable;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotaryTableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RotaryTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns this layout's own root for bind.
    View root = inflater.inflate(R.layout.rotary_table_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RotaryTableViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rotary_pointer;
      // The generic lookup casts at this assignment, so a view of another class under
      // rotary_pointer throws ClassCastException before the null check.
      SpinImageView rotaryPointer = ViewBindings.findChildViewById(rootView, id);
      if (rotaryPointer == null) {
        break missingId;
      }

      id = R.id.rotary_table;
      RotaryImageView rotaryTable = ViewBindings.findChildViewById(rootView, id);
      if (rotaryTable == null) {
        break missingId;
      }

      // Reached only with both views found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RotaryTableViewBinding((ConstraintLayout) rootView, rotaryPointer, rotaryTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
