/*
 * Gives typed access to the views of the more_settings_photo_load layout. Its root is a
 * RelativeLayout holding a grid, two buttons, two text views, a bottom bar, a title bar and an
 * included back bar. An instance comes only from bind, because the constructor is private. The two
 * inflate methods create the view tree first and then call bind on its root. bind resolves each
 * required id under that root and either returns a fully filled binding or throws, so a caller
 * never sees a half-filled object.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MoreSettingsPhotoLoadBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding photoLoadBack;

  @NonNull
  public LinearLayout photoLoadBottom;

  @NonNull
  public Button photoLoadDelBtn;

  @NonNull
  public GridView photoLoadGridView;

  @NonNull
  public Button photoLoadMoveBtn;

  @NonNull
  public TextView photoLoadSettingsSelect;

  @NonNull
  public TextView photoLoadSettingsTitle;

  @NonNull
  public RelativeLayout photoLoadTitle;

  private MoreSettingsPhotoLoadBinding(@NonNull RelativeLayout rootView,
      @NonNull TopbarNavigationBackBinding photoLoadBack, @NonNull LinearLayout photoLoadBottom,
      @NonNull Button photoLoadDelBtn, @NonNull GridView photoLoadGridView,
      @NonNull Button photoLoadMoveBtn, @NonNull TextView photoLoadSettingsSelect,
      @NonNull TextView photoLoadSettingsTitle, @NonNull RelativeLayout photoLoadTitle) {
    this.rootView = rootView;
    this.photoLoadBack = photoLoadBack;
    this.photoLoadBottom = photoLoadBottom;
    this.photoLoadDelBtn = photoLoadDelBtn;
    this.photoLoadGridView = photoLoadGridView;
    this.photoLoadMoveBtn = photoLoadMoveBtn;
    this.photoLoadSettingsSelect = photoLoadSettingsSelect;
    this.photoLoadSettingsTitle = photoLoadSettingsTitle;
    this.photoLoadTitle = photoLoadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSettingsPhotoLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching; the root then gets no layout
    // params from a container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSettingsPhotoLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while false
    // keeps it detached; adding happens on the next line, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.more_settings_photo_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSettingsPhotoLoadBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id holding the view that was
    // missing. Searching stops at the first gap: if photo_load_bottom is absent, id still equals
    // R.id.photo_load_bottom at the break and the remaining lookups never run.
    missingId: {
      id = R.id.photo_load_back;
      View photoLoadBack = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadBack == null) {
        break missingId;
      }
      // Built only after the null check, so the back bar binding is always made from a real view
      // found under photo_load_back.
      TopbarNavigationBackBinding binding_photoLoadBack = TopbarNavigationBackBinding.bind(photoLoadBack);

      id = R.id.photo_load_bottom;
      LinearLayout photoLoadBottom = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadBottom == null) {
        break missingId;
      }

      id = R.id.photo_load_del_btn;
      Button photoLoadDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadDelBtn == null) {
        break missingId;
      }

      id = R.id.photo_load_gridView;
      GridView photoLoadGridView = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadGridView == null) {
        break missingId;
      }

      id = R.id.photo_load_move_btn;
      Button photoLoadMoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadMoveBtn == null) {
        break missingId;
      }

      id = R.id.photo_load_settings_select;
      TextView photoLoadSettingsSelect = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadSettingsSelect == null) {
        break missingId;
      }

      id = R.id.photo_load_settings_title;
      TextView photoLoadSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadSettingsTitle == null) {
        break missingId;
      }

      id = R.id.photo_load_title;
      RelativeLayout photoLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; a root of another type
      // fails here with ClassCastException even when all children were found.
      return new MoreSettingsPhotoLoadBinding((RelativeLayout) rootView, binding_photoLoadBack,
          photoLoadBottom, photoLoadDelBtn, photoLoadGridView, photoLoadMoveBtn,
          photoLoadSettingsSelect, photoLoadSettingsTitle, photoLoadTitle);
    }
    // Reached only by a break from the block above; getResourceName turns the numeric id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
