/*
 * Wraps the layout_display_five_note_item layout, whose root view is itself the single TextView,
 * so the binding exposes that one view both through getRoot and as tvNote.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.core.R;

public final class LayoutDisplayFiveNoteItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvNote;

  private LayoutDisplayFiveNoteItemBinding(@NonNull TextView rootView, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisplayFiveNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisplayFiveNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_display_five_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisplayFiveNoteItemBinding bind(@NonNull View rootView) {
    // The root is the only view bound, so no child lookup can fail. A null root is rejected here
    // explicitly, and a root that is not a TextView fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvNote = (TextView) rootView;

    // rootView and tvNote end up referring to the same object.
    return new LayoutDisplayFiveNoteItemBinding((TextView) rootView, tvNote);
  }
}
