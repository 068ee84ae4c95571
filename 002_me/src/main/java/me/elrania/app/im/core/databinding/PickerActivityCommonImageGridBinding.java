/*
 * Binds the picker_activity_common_image_grid layout, a LinearLayout root, to four
 * ItemIconWithText bottom items, a button, several LinearLayouts, a RecyclerView, a TextView and a
 * nested binding for view_back. The inflate overloads inflate the layout and defer to bind, which
 * resolves the children in declaration order and throws at the first absent id. For view_back,
 * bind first finds the view as a plain View and then delegates to
 * TopbarNavigationBackBinding.bind, so the requirements of that nested binding are enforced as
 * well.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzy.imagepicker.view.item.ItemIconWithText;

import me.elrania.app.im.core.R;

public final class PickerActivityCommonImageGridBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ItemIconWithText bottomViewDelete;

  @NonNull
  public ItemIconWithText bottomViewFavorite;

  @NonNull
  public ItemIconWithText bottomViewForward;

  @NonNull
  public ItemIconWithText bottomViewSave;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout llFooterBar;

  @NonNull
  public LinearLayout llRight;

  @NonNull
  public RecyclerView recycler;

  @NonNull
  public TextView tvLeft;

  /**
   * Holds a nested binding rather than a View; callers reach its views through its own fields. It
   * is created by TopbarNavigationBackBinding.bind inside this class's bind.
   */
  @NonNull
  public TopbarNavigationBackBinding viewBack;

  /**
   * Private: only bind creates instances, after every child and the nested binding have been
   * resolved.
   */
  private PickerActivityCommonImageGridBinding(@NonNull LinearLayout rootView,
      @NonNull ItemIconWithText bottomViewDelete, @NonNull ItemIconWithText bottomViewFavorite,
      @NonNull ItemIconWithText bottomViewForward, @NonNull ItemIconWithText bottomViewSave,
      @NonNull Button btnRight, @NonNull LinearLayout content, @NonNull LinearLayout llFooterBar,
      @NonNull LinearLayout llRight, @NonNull RecyclerView recycler, @NonNull TextView tvLeft,
      @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.bottomViewDelete = bottomViewDelete;
    this.bottomViewFavorite = bottomViewFavorite;
    this.bottomViewForward = bottomViewForward;
    this.bottomViewSave = bottomViewSave;
    this.btnRight = btnRight;
    this.content = content;
    this.llFooterBar = llFooterBar;
    this.llRight = llRight;
    this.recycler = recycler;
    this.tvLeft = tvLeft;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityCommonImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityCommonImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but attaches manually, so bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.picker_activity_common_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityCommonImageGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_view_delete;
      ItemIconWithText bottomViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewDelete == null) {
        break missingId;
      }

      id = R.id.bottom_view_favorite;
      ItemIconWithText bottomViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewFavorite == null) {
        break missingId;
      }

      id = R.id.bottom_view_forward;
      ItemIconWithText bottomViewForward = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewForward == null) {
        break missingId;
      }

      id = R.id.bottom_view_save;
      ItemIconWithText bottomViewSave = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewSave == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // R.id.content is bound as a RelativeLayout in PickerActivityCommonImagePreviewBinding. Here
      // it must be a LinearLayout, or the cast in this assignment throws ClassCastException.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ll_footer_bar;
      LinearLayout llFooterBar = ViewBindings.findChildViewById(rootView, id);
      if (llFooterBar == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.view_back;
      // Looked up as a plain View because the included view is wrapped by its own binding class
      // rather than stored directly.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // view_back is checked last, so every other child has already been found. If the nested bind
      // throws for one of its own views, the message names that inner id instead.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // The nested binding, not the raw view_back View, is what gets stored in the viewBack field.
      return new PickerActivityCommonImageGridBinding((LinearLayout) rootView, bottomViewDelete,
          bottomViewFavorite, bottomViewForward, bottomViewSave, btnRight, content, llFooterBar,
          llRight, recycler, tvLeft, binding_viewBack);
    }
    // Example: if recycler is missing, the lookups up to ll_right succeed and id is R.id.recycler,
    // so the message ends with its resource name; tv_left and view_back are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
