/*
 * Binds the views of R.layout.activity_message_favorite_list to typed public fields so callers can
 * reach them without their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind checks twelve required IDs in a fixed order, wraps the two included layouts
 * in their own binding classes, and hands the results to the private constructor. A missing ID
 * stops bind with a NullPointerException that names it, so a returned object never holds a null
 * view. getRoot gives back the RelativeLayout that bind received.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.drag.DragTopLayout;

public final class ActivityMessageFavoriteListBinding implements ViewBinding {
  /**
   * Private with no setter; getRoot is the only way to reach it, and it returns the same object
   * bind was given.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button btnEdit;

  @NonNull
  public Button btnForward;

  @NonNull
  public Button btnRemove;

  @NonNull
  public DragTopLayout dragLayout;

  @NonNull
  public ListView favoriteList;

  @NonNull
  public RelativeLayout rlEmpty;

  /**
   * Holds the included layout's binding rather than the View found at R.id.v_back; that layout's
   * own views are reached through this object.
   */
  @NonNull
  public TopbarNavigationBackBinding vBack;

  @NonNull
  public LinearLayout vBottom;

  @NonNull
  public SearchContactHeaderBinding topView;

  @NonNull
  public TextView tvEmptyAddTip;

  @NonNull
  public TextView tvEmptyTip;

  @NonNull
  public RelativeLayout topbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references as given and checks nothing.
   */
  private ActivityMessageFavoriteListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEdit, @NonNull Button btnForward, @NonNull Button btnRemove,
      @NonNull DragTopLayout dragLayout, @NonNull ListView favoriteList,
      @NonNull RelativeLayout rlEmpty, @NonNull TopbarNavigationBackBinding vBack,
      @NonNull LinearLayout vBottom, @NonNull SearchContactHeaderBinding topView,
      @NonNull TextView tvEmptyAddTip, @NonNull TextView tvEmptyTip,
      @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnForward = btnForward;
    this.btnRemove = btnRemove;
    this.dragLayout = dragLayout;
    this.favoriteList = favoriteList;
    this.rlEmpty = rlEmpty;
    this.vBack = vBack;
    this.vBottom = vBottom;
    this.topView = topView;
    this.tvEmptyAddTip = tvEmptyAddTip;
    this.tvEmptyTip = tvEmptyTip;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params, with attachToRoot always false, so
    // the returned View is the layout root and not parent.
    View root = inflater.inflate(R.layout.activity_message_favorite_list, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, before any binding
    // happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageFavoriteListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failed lookup survives the break.
    int id;
    // Each step sets id first and breaks out on null, so the block returns only when all twelve
    // views exist. If R.id.rl_empty is absent, the first five lookups pass and id stays
    // R.id.rl_empty, so the message names that ID; later IDs are never checked.
    missingId: {
      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      Button btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.drag_layout;
      DragTopLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.favorite_list;
      ListView favoriteList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteList == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.v_back;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_vBack = TopbarNavigationBackBinding.bind(vBack);

      id = R.id.v_bottom;
      LinearLayout vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      SearchContactHeaderBinding binding_topView = SearchContactHeaderBinding.bind(topView);

      id = R.id.tv_empty_add_tip;
      TextView tvEmptyAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAddTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout, even when
      // every child ID is present.
      return new ActivityMessageFavoriteListBinding((RelativeLayout) rootView, btnEdit, btnForward,
          btnRemove, dragLayout, favoriteList, rlEmpty, binding_vBack, vBottom, binding_topView,
          tvEmptyAddTip, tvEmptyTip, topbar);
    }
    // Reached only through a break; it turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
