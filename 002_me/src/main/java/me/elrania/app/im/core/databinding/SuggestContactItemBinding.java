package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One suggested-contact row. suggestContactItem is a RelativeLayout field separate from the root,
 * and deleteBtn is an ImageView, not a Button.
 */
public final class SuggestContactItemBinding implements ViewBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout suggestContactItem;

  @NonNull
  public final LinearLayout addDeleteContainer;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView photo;

  @NonNull
  private final RelativeLayout rootView;

  /**
   * The constructor is private. The root and seven child references are final and never
   * reassigned.
   */
  private SuggestContactItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout suggestContactItem, @NonNull LinearLayout addDeleteContainer,
      @NonNull TextView content, @NonNull Button addBtn, @NonNull ImageView deleteBtn,
      @NonNull ImageView photo) {
    this.rootView = rootView;
    this.title = title;
    this.suggestContactItem = suggestContactItem;
    this.addDeleteContainer = addDeleteContainer;
    this.content = content;
    this.addBtn = addBtn;
    this.deleteBtn = deleteBtn;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
