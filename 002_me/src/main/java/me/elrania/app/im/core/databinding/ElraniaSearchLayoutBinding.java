/*
 * Binds the elrania_search_layout tree to typed fields. The tree has a LinearLayout root with a
 * nested LinearLayout, a ListView, and an included layout wrapped in NoSearchContactLayoutBinding.
 * inflate builds the tree. bind resolves the children in order, hands the included part to that
 * class's bind, and throws naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ElraniaSearchLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout contactsSearchResultDefault;

  @NonNull
  public ListView contactsSearchResultListview;

  /**
   * A nested binding object rather than a view. Its own fields give access to the included
   * layout's children.
   */
  @NonNull
  public NoSearchContactLayoutBinding contactsSearchResultNull;

  private ElraniaSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactsSearchResultDefault,
      @NonNull ListView contactsSearchResultListview,
      @NonNull NoSearchContactLayoutBinding contactsSearchResultNull) {
    this.rootView = rootView;
    this.contactsSearchResultDefault = contactsSearchResultDefault;
    this.contactsSearchResultListview = contactsSearchResultListview;
    this.contactsSearchResultNull = contactsSearchResultNull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElraniaSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElraniaSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.elrania_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElraniaSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contacts_search_result_default;
      LinearLayout contactsSearchResultDefault = ViewBindings.findChildViewById(rootView, id);
      if (contactsSearchResultDefault == null) {
        break missingId;
      }

      id = R.id.contacts_search_result_listview;
      // Typed as ListView. The view with this id must be a ListView or subclass, or the assignment
      // throws ClassCastException.
      ListView contactsSearchResultListview = ViewBindings.findChildViewById(rootView, id);
      if (contactsSearchResultListview == null) {
        break missingId;
      }

      id = R.id.contacts_search_result_null;
      // Kept as a plain View because it is only handed to NoSearchContactLayoutBinding.bind, which
      // decides what the included root must be. Any exception thrown there passes straight out of
      // this method.
      View contactsSearchResultNull = ViewBindings.findChildViewById(rootView, id);
      if (contactsSearchResultNull == null) {
        break missingId;
      }
      NoSearchContactLayoutBinding binding_contactsSearchResultNull = NoSearchContactLayoutBinding.bind(contactsSearchResultNull);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ElraniaSearchLayoutBinding((LinearLayout) rootView, contactsSearchResultDefault,
          contactsSearchResultListview, binding_contactsSearchResultNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
