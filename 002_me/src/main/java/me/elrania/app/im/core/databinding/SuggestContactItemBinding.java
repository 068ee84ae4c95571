/*
 * Inflates or binds one suggest_contact_item tree under a RelativeLayout root. It keeps title and
 * content TextViews, a photo ImageView, an add Button, a delete ImageView, a LinearLayout with id
 * add_delete_container, and an inner RelativeLayout with id suggest_contact_item. bind performs
 * the seven lookups for both inflate overloads and returns a holder only if every one succeeds;
 * each holder points into just the tree it was given.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class SuggestContactItemBinding implements ViewBinding {
  @NonNull
  public final TextView title;

  /**
   * A RelativeLayout found below the root, so it is a different object from rootView even though
   * both are RelativeLayouts.
   */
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

  @NonNull
  public static SuggestContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: no LayoutParams are derived for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root, which bind expects; addView attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.suggest_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestContactItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.suggest_contact_item;
      RelativeLayout suggestContactItem = ViewBindings.findChildViewById(rootView, id);
      if (suggestContactItem == null) {
        break missingId;
      }

      id = R.id.add_delete_container;
      LinearLayout addDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (addDeleteContainer == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      // deleteBtn is declared as ImageView, unlike addBtn, so the view with id delete_btn must be
      // an ImageView or a subclass.
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Throws ClassCastException if the item root is not a RelativeLayout.
      return new SuggestContactItemBinding((RelativeLayout) rootView, title, suggestContactItem,
          addDeleteContainer, content, addBtn, deleteBtn, photo);
    }
    // For example, an item missing only photo passes six lookups, leaves the block with id at
    // R.id.photo, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
