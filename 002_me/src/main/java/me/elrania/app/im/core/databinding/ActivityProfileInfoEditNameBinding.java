package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.PasteEditText;

/**
 * Holds direct references to the views of the edit-name screen. Every field is final and set once
 * in the private constructor, so a binding never switches to other views later.
 */
public final class ActivityProfileInfoEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final PasteEditText nameEdit;

  @NonNull
  public final ImageView nameEditDel;

  @NonNull
  public final TextView nameEditTitle;

  @NonNull
  public final CommonTitleView titleView;

  private ActivityProfileInfoEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView charCount, @NonNull PasteEditText nameEdit, @NonNull ImageView nameEditDel,
      @NonNull TextView nameEditTitle, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.charCount = charCount;
    this.nameEdit = nameEdit;
    this.nameEditDel = nameEditDel;
    this.nameEditTitle = nameEditTitle;
    this.titleView = titleView;
  }

  /**
   * Returns the top ConstraintLayout, the view to hand to setContentView or to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
