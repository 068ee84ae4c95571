/*
 * Inflates the toolbar_layout views straight into a required parent and binds against that parent,
 * so the holder's root is the caller's container rather than a new view. bind finds the right-menu
 * Button, back ImageView, back FrameLayout and title TextView below whatever view it receives, in
 * that order. It throws on the first one that is missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed in, not a view of this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button toolbarBtnRightMenu;

  @NonNull
  public final ImageView toolbarIvBack;

  @NonNull
  public final FrameLayout toolbarLayoutBack;

  @NonNull
  public final TextView toolbarTvTitle;

  private ToolbarLayoutBinding(@NonNull View rootView, @NonNull Button toolbarBtnRightMenu,
      @NonNull ImageView toolbarIvBack, @NonNull FrameLayout toolbarLayoutBack,
      @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.toolbarBtnRightMenu = toolbarBtnRightMenu;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarLayoutBack = toolbarLayoutBack;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory here: there is no parentless overload, and a null parent throws before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the layout's
    // views become children of parent.
    inflater.inflate(R.layout.toolbar_layout, parent);
    // Binding the parent means the lookups cover all of its children, including views it held
    // before; an earlier child with a matching id would be found first.
    return bind(parent);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.toolbar_btn_right_menu;
      Button toolbarBtnRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtnRightMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_back;
      ImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.toolbar_layout_back;
      FrameLayout toolbarLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutBack == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // No cast is needed: rootView is stored as the View it is.
      return new ToolbarLayoutBinding(rootView, toolbarBtnRightMenu, toolbarIvBack,
          toolbarLayoutBack, toolbarTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
