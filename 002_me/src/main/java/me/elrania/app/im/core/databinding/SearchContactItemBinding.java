/*
 * Holds the search_contact_item layout's views under a RelativeLayout root: a Button, an ImageView
 * and three TextViews. inflate builds the tree and passes it to bind. bind looks the five ids up
 * in alphabetical order of their names and throws a NullPointerException naming the first one
 * absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class SearchContactItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button addBtn;

  @NonNull
  public TextView country;

  @NonNull
  public ImageView headImg;

  /**
   * A TextView field named id, bound from R.id.id; it shares its name with the int local in bind.
   */
  @NonNull
  public TextView id;

  @NonNull
  public TextView name;

  private SearchContactItemBinding(@NonNull RelativeLayout rootView, @NonNull Button addBtn,
      @NonNull TextView country, @NonNull ImageView headImg, @NonNull TextView id,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.country = country;
    this.headImg = headImg;
    // this. is needed here, since the parameter id hides the field.
    this.id = id;
    this.name = name;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContactItemBinding bind(@NonNull View rootView) {
    // This int holds the resource id being looked up and is read by the error path, so it cannot
    // also hold a view.
    int id;
    missingId: {
      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.id;
      // The view goes into id_ because the name id already belongs to the int above in this
      // method.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // id_ is passed in the id position and becomes the id field; the cast needs a RelativeLayout
      // root.
      return new SearchContactItemBinding((RelativeLayout) rootView, addBtn, country, headImg, id_,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
