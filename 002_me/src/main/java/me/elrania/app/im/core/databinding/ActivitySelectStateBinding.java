/*
 * Gives typed access to the views of R.layout.activity_select_state: a header wrapped in
 * TopbarNavigationBackBinding, an indexed list with a side bar, and a top RelativeLayout. bind
 * resolves four ids in order and builds the binding only if all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

public final class ActivitySelectStateBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding around the view at gv_info_state_back.
   */
  @NonNull
  public TopbarNavigationBackBinding gvInfoStateBack;

  @NonNull
  public PinnedHeaderListView gvInfoStatesList;

  @NonNull
  public NewContactsSideBar gvInfoStatesSidebar;

  /**
   * Found by R.id.select_country_top_layout, the same id ActivitySelectCountryBinding uses; R.id
   * values are shared across layouts, and each binding searches only under its own root.
   */
  @NonNull
  public RelativeLayout selectCountryTopLayout;

  /**
   * Private; reached only from bind.
   */
  private ActivitySelectStateBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding gvInfoStateBack,
      @NonNull PinnedHeaderListView gvInfoStatesList,
      @NonNull NewContactsSideBar gvInfoStatesSidebar,
      @NonNull RelativeLayout selectCountryTopLayout) {
    this.rootView = rootView;
    this.gvInfoStateBack = gvInfoStateBack;
    this.gvInfoStatesList = gvInfoStatesList;
    this.gvInfoStatesSidebar = gvInfoStatesSidebar;
    this.selectCountryTopLayout = selectCountryTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; attaching is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_select_state, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_info_state_back;
      // Kept as a View, because only its wrapped binding is stored.
      View gvInfoStateBack = ViewBindings.findChildViewById(rootView, id);
      if (gvInfoStateBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_gvInfoStateBack = TopbarNavigationBackBinding.bind(gvInfoStateBack);

      id = R.id.gv_info_states_list;
      PinnedHeaderListView gvInfoStatesList = ViewBindings.findChildViewById(rootView, id);
      if (gvInfoStatesList == null) {
        break missingId;
      }

      id = R.id.gv_info_states_sidebar;
      NewContactsSideBar gvInfoStatesSidebar = ViewBindings.findChildViewById(rootView, id);
      if (gvInfoStatesSidebar == null) {
        break missingId;
      }

      id = R.id.select_country_top_layout;
      RelativeLayout selectCountryTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryTopLayout == null) {
        break missingId;
      }

      // The root cast happens here, after all the lookups.
      return new ActivitySelectStateBinding((LinearLayout) rootView, binding_gvInfoStateBack,
          gvInfoStatesList, gvInfoStatesSidebar, selectCountryTopLayout);
    }
    // id holds the first missing id when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
