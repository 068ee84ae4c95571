/*
 * Gives typed access to the views of R.layout.activity_select_country. These are a header wrapped
 * in TopbarNavigationBackBinding, an indexed list with a side bar, a progress bar, and a search
 * area whose no-result view is a plain TextView. inflate builds the tree and hands the root to
 * bind, which checks twelve ids in order. It constructs the binding only when all are present and
 * otherwise throws with the first missing id. The root is cast once at the start of bind and ends
 * up in two fields that refer to the same object.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

public final class ActivitySelectCountryBinding implements ViewBinding {
  /**
   * Public and reassignable; bind fills it with the same LinearLayout as rootView_, but getRoot
   * reads rootView_, so replacing this field does not change what getRoot returns.
   */
  @NonNull
  public LinearLayout rootView;

  /**
   * Backs getRoot; set only by the constructor.
   */
  @NonNull
  private LinearLayout rootView_;

  /**
   * A nested binding made from the view at select_country_back, not the View itself.
   */
  @NonNull
  public TopbarNavigationBackBinding selectCountryBack;

  @NonNull
  public FrameLayout selectCountryContent;

  @NonNull
  public LinearLayout selectCountryContentLayout;

  @NonNull
  public PinnedHeaderListView selectCountryContentList;

  @NonNull
  public NewContactsSideBar selectCountryContentSidebar;

  @NonNull
  public ProgressBar selectCountryProgressBar;

  @NonNull
  public FrameLayout selectCountrySearch;

  @NonNull
  public LinearLayout selectCountrySearchDefault;

  @NonNull
  public LinearLayout selectCountrySearchLayout;

  @NonNull
  public ListView selectCountrySearchList;

  /**
   * A TextView found directly, whereas ActivitySelectContactBinding wraps its search_null views in
   * NoSearchContactLayoutBinding.
   */
  @NonNull
  public TextView selectCountrySearchNull;

  @NonNull
  public RelativeLayout selectCountryTopLayout;

  /**
   * The first parameter goes to rootView_ and the second to rootView; bind passes one view for
   * both.
   */
  private ActivitySelectCountryBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout rootView, @NonNull TopbarNavigationBackBinding selectCountryBack,
      @NonNull FrameLayout selectCountryContent, @NonNull LinearLayout selectCountryContentLayout,
      @NonNull PinnedHeaderListView selectCountryContentList,
      @NonNull NewContactsSideBar selectCountryContentSidebar,
      @NonNull ProgressBar selectCountryProgressBar, @NonNull FrameLayout selectCountrySearch,
      @NonNull LinearLayout selectCountrySearchDefault,
      @NonNull LinearLayout selectCountrySearchLayout, @NonNull ListView selectCountrySearchList,
      @NonNull TextView selectCountrySearchNull, @NonNull RelativeLayout selectCountryTopLayout) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.selectCountryBack = selectCountryBack;
    this.selectCountryContent = selectCountryContent;
    this.selectCountryContentLayout = selectCountryContentLayout;
    this.selectCountryContentList = selectCountryContentList;
    this.selectCountryContentSidebar = selectCountryContentSidebar;
    this.selectCountryProgressBar = selectCountryProgressBar;
    this.selectCountrySearch = selectCountrySearch;
    this.selectCountrySearchDefault = selectCountrySearchDefault;
    this.selectCountrySearchLayout = selectCountrySearchLayout;
    this.selectCountrySearchList = selectCountrySearchList;
    this.selectCountrySearchNull = selectCountrySearchNull;
    this.selectCountryTopLayout = selectCountryTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Reads rootView_, not the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, if given, only shapes the root's layout params
    // until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_select_country, parent, false);
    // A true flag with a null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path after the block can name it.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a single id is checked, unlike bindings that cast only when
      // constructing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.select_country_back;
      // Typed as View because the next step wraps it in TopbarNavigationBackBinding rather than
      // storing it.
      View selectCountryBack = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_selectCountryBack = TopbarNavigationBackBinding.bind(selectCountryBack);

      id = R.id.select_country_content;
      FrameLayout selectCountryContent = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryContent == null) {
        break missingId;
      }

      id = R.id.select_country_content_layout;
      LinearLayout selectCountryContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryContentLayout == null) {
        break missingId;
      }

      id = R.id.select_country_content_list;
      PinnedHeaderListView selectCountryContentList = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryContentList == null) {
        break missingId;
      }

      id = R.id.select_country_content_sidebar;
      NewContactsSideBar selectCountryContentSidebar = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryContentSidebar == null) {
        break missingId;
      }

      id = R.id.select_country_progress_bar;
      ProgressBar selectCountryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryProgressBar == null) {
        break missingId;
      }

      id = R.id.select_country_search;
      FrameLayout selectCountrySearch = ViewBindings.findChildViewById(rootView, id);
      if (selectCountrySearch == null) {
        break missingId;
      }

      id = R.id.select_country_search_default;
      LinearLayout selectCountrySearchDefault = ViewBindings.findChildViewById(rootView, id);
      if (selectCountrySearchDefault == null) {
        break missingId;
      }

      id = R.id.select_country_search_layout;
      LinearLayout selectCountrySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCountrySearchLayout == null) {
        break missingId;
      }

      id = R.id.select_country_search_list;
      ListView selectCountrySearchList = ViewBindings.findChildViewById(rootView, id);
      if (selectCountrySearchList == null) {
        break missingId;
      }

      id = R.id.select_country_search_null;
      TextView selectCountrySearchNull = ViewBindings.findChildViewById(rootView, id);
      if (selectCountrySearchNull == null) {
        break missingId;
      }

      // The last of the twelve lookups; the constructor runs only if this one is found too.
      id = R.id.select_country_top_layout;
      RelativeLayout selectCountryTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryTopLayout == null) {
        break missingId;
      }

      // rootView is cast again even though rootView_ already holds the cast value, so both
      // arguments are the same object.
      return new ActivitySelectCountryBinding((LinearLayout) rootView, rootView_,
          binding_selectCountryBack, selectCountryContent, selectCountryContentLayout,
          selectCountryContentList, selectCountryContentSidebar, selectCountryProgressBar,
          selectCountrySearch, selectCountrySearchDefault, selectCountrySearchLayout,
          selectCountrySearchList, selectCountrySearchNull, selectCountryTopLayout);
    }
    // Reached only by break missingId, with id holding the first id that was not found;
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always surfaces as this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
