/*
 * Inflates or binds the search_layout view tree and keeps typed references to six of its views,
 * one of them wrapped in a nested binding for an included block. Both inflate overloads end in
 * bind, which looks up each required id under the root in a fixed order. It either returns a fully
 * populated instance or throws before any instance exists. Callers read the public final fields
 * instead of repeating view lookups, and they place the LinearLayout from getRoot on screen.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout SearchLayoutDarkView;

  @NonNull
  public final Button SearchLayoutButton;

  @NonNull
  public final ListView SearchLayoutUsersList;

  @NonNull
  public final TextView SearchLayoutTextView;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Holds the binding built from the view with id SearchLayout_No_result_textview, not that view
   * itself.
   */
  @NonNull
  public final NoSearchContactLayoutBinding SearchLayoutNoResultTextview;

  @NonNull
  private final LinearLayout rootView;

  private SearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout SearchLayoutDarkView,
      @NonNull Button SearchLayoutButton, @NonNull ListView SearchLayoutUsersList,
      @NonNull TextView SearchLayoutTextView, @NonNull LinearLayout rightLayout,
      @NonNull NoSearchContactLayoutBinding SearchLayoutNoResultTextview) {
    this.rootView = rootView;
    this.SearchLayoutDarkView = SearchLayoutDarkView;
    this.SearchLayoutButton = SearchLayoutButton;
    this.SearchLayoutUsersList = SearchLayoutUsersList;
    this.SearchLayoutTextView = SearchLayoutTextView;
    this.rightLayout = rightLayout;
    this.SearchLayoutNoResultTextview = SearchLayoutNoResultTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and addView
    // does the attaching; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.SearchLayout_DarkView;
      // findChildViewById searches only below the root, so the root itself never matches; each
      // typed local is cast on assignment, so a view of another class throws ClassCastException.
      LinearLayout SearchLayoutDarkView = ViewBindings.findChildViewById(rootView, id);
      if (SearchLayoutDarkView == null) {
        break missingId;
      }

      id = R.id.SearchLayout_Button;
      Button SearchLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (SearchLayoutButton == null) {
        break missingId;
      }

      id = R.id.SearchLayout_users_list;
      ListView SearchLayoutUsersList = ViewBindings.findChildViewById(rootView, id);
      if (SearchLayoutUsersList == null) {
        break missingId;
      }

      id = R.id.SearchLayout_TextView;
      TextView SearchLayoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (SearchLayoutTextView == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.SearchLayout_No_result_textview;
      View SearchLayoutNoResultTextview = ViewBindings.findChildViewById(rootView, id);
      if (SearchLayoutNoResultTextview == null) {
        break missingId;
      }
      NoSearchContactLayoutBinding binding_SearchLayoutNoResultTextview = NoSearchContactLayoutBinding.bind(SearchLayoutNoResultTextview);

      return new SearchLayoutBinding((LinearLayout) rootView, SearchLayoutDarkView,
          SearchLayoutButton, SearchLayoutUsersList, SearchLayoutTextView, rightLayout,
          binding_SearchLayoutNoResultTextview);
    }
    // Reached only through a break, with id naming the first failed lookup: if only the Button is
    // absent, DarkView was found, id is R.id.SearchLayout_Button, and the message ends in a name
    // of the form package:id/SearchLayout_Button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
