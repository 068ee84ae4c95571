/*
 * Maps the search_contact_header_topbar layout under a RelativeLayout root to three ImageViews,
 * two RelativeLayouts and an EditText. inflate builds the tree and hands it to bind. bind checks
 * the six ids in alphabetical order of their names, starting with iv_search_back, and throws a
 * NullPointerException naming the first one absent. The private constructor is reached only
 * through bind, so every instance holds all six views.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class SearchContactHeaderTopbarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivSearchBack;

  @NonNull
  public ImageView ivSearchClear;

  @NonNull
  public RelativeLayout searchContactContentLayout;

  @NonNull
  public EditText searchContactEdit;

  @NonNull
  public ImageView searchContactIconSearch;

  @NonNull
  public RelativeLayout searchContactLayout;

  /**
   * Three ImageView and two RelativeLayout arguments share types, so a swap would still compile;
   * bind passes them in its lookup order.
   */
  private SearchContactHeaderTopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSearchBack, @NonNull ImageView ivSearchClear,
      @NonNull RelativeLayout searchContactContentLayout, @NonNull EditText searchContactEdit,
      @NonNull ImageView searchContactIconSearch, @NonNull RelativeLayout searchContactLayout) {
    this.rootView = rootView;
    this.ivSearchBack = ivSearchBack;
    this.ivSearchClear = ivSearchClear;
    this.searchContactContentLayout = searchContactContentLayout;
    this.searchContactEdit = searchContactEdit;
    this.searchContactIconSearch = searchContactIconSearch;
    this.searchContactLayout = searchContactLayout;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContactHeaderTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContactHeaderTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the inflater returns the inflated root because
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.search_contact_header_topbar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContactHeaderTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_search_back;
      // This is the first lookup, so a tree missing all six views reports id/iv_search_back.
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.search_contact_content_layout;
      // search_contact_content_layout and search_contact_layout are separate RelativeLayouts. A
      // root carrying either id would not count, because only views beneath rootView are searched.
      RelativeLayout searchContactContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchContactContentLayout == null) {
        break missingId;
      }

      id = R.id.search_contact_edit;
      EditText searchContactEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchContactEdit == null) {
        break missingId;
      }

      id = R.id.search_contact_icon_search;
      ImageView searchContactIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchContactIconSearch == null) {
        break missingId;
      }

      id = R.id.search_contact_layout;
      RelativeLayout searchContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchContactLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast then needs a RelativeLayout root.
      return new SearchContactHeaderTopbarBinding((RelativeLayout) rootView, ivSearchBack,
          ivSearchClear, searchContactContentLayout, searchContactEdit, searchContactIconSearch,
          searchContactLayout);
    }
    // id holds the failed lookup, for example iv_search_clear when the back icon is found but the
    // clear icon is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
