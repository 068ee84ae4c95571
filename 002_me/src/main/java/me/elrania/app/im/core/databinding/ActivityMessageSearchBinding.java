/*
 * Binds the eight required views of R.layout.activity_message_search to typed fields, among them
 * two ListViews, a search EditText and its icons. inflate builds the tree and calls bind, which
 * resolves IDs in field order and wraps the view at R.id.search_head_back in
 * TopbarNavigationBackBinding. bind then either returns a new instance or throws a
 * NullPointerException naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityMessageSearchBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ListView conListview;

  @NonNull
  public ImageView ivSearch;

  @NonNull
  public ImageView ivSearchClear;

  /**
   * Stores the included layout's binding, built from the View at R.id.search_head_back, not that
   * View itself.
   */
  @NonNull
  public TopbarNavigationBackBinding searchHeadBack;

  @NonNull
  public EditText searchEdit;

  @NonNull
  public ListView searchListview;

  @NonNull
  public RelativeLayout rlSearchbar;

  @NonNull
  public RelativeLayout rlTopbar;

  private ActivityMessageSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView conListview, @NonNull ImageView ivSearch, @NonNull ImageView ivSearchClear,
      @NonNull TopbarNavigationBackBinding searchHeadBack, @NonNull EditText searchEdit,
      @NonNull ListView searchListview, @NonNull RelativeLayout rlSearchbar,
      @NonNull RelativeLayout rlTopbar) {
    this.rootView = rootView;
    this.conListview = conListview;
    this.ivSearch = ivSearch;
    this.ivSearchClear = ivSearchClear;
    this.searchHeadBack = searchHeadBack;
    this.searchEdit = searchEdit;
    this.searchListview = searchListview;
    this.rlSearchbar = rlSearchbar;
    this.rlTopbar = rlTopbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add
    // getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If con_listview exists but iv_search does not, the block
    // exits at step two with id equal to R.id.iv_search, so a layout missing several IDs reports
    // only the earliest in this order.
    missingId: {
      id = R.id.con_listview;
      ListView conListview = ViewBindings.findChildViewById(rootView, id);
      if (conListview == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.search_head_back;
      // Read as a plain View because only the nested binding's bind needs its concrete type.
      View searchHeadBack = ViewBindings.findChildViewById(rootView, id);
      if (searchHeadBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_searchHeadBack = TopbarNavigationBackBinding.bind(searchHeadBack);

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_listview;
      ListView searchListview = ViewBindings.findChildViewById(rootView, id);
      if (searchListview == null) {
        break missingId;
      }

      id = R.id.rl_searchbar;
      RelativeLayout rlSearchbar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchbar == null) {
        break missingId;
      }

      id = R.id.rl_topbar;
      RelativeLayout rlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopbar == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind was handed a root of another
      // type.
      return new ActivityMessageSearchBinding((RelativeLayout) rootView, conListview, ivSearch,
          ivSearchClear, binding_searchHeadBack, searchEdit, searchListview, rlSearchbar, rlTopbar);
    }
    // getResourceName turns the failed ID into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
