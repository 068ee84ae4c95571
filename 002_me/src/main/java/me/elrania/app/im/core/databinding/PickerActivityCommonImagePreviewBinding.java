/*
 * Gives typed access to the picker_activity_common_image_preview layout, whose root is a
 * FrameLayout. It binds eleven children: LinearLayout bars and actions, two SuperCheckBox views, a
 * RelativeLayout content area, a plain View, a ProgressBar and a ViewPagerFixed. Callers inflate
 * through inflate or pass an existing root to bind. bind looks each id up in declaration order and
 * throws a NullPointerException naming the first one absent, so a returned binding has every field
 * set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzy.imagepicker.view.SuperCheckBox;
import com.lzy.imagepicker.view.ViewPagerFixed;

import me.elrania.app.im.core.R;

public final class PickerActivityCommonImagePreviewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public LinearLayout bottomBar;

  @NonNull
  public LinearLayout bottomViewMore;

  /**
   * bottom_view_save is a LinearLayout in this layout, while PickerActivityCommonImageGridBinding
   * types the same id as ItemIconWithText. The field type follows what each lookup casts to.
   */
  @NonNull
  public LinearLayout bottomViewSave;

  @NonNull
  public SuperCheckBox cbCheck;

  @NonNull
  public SuperCheckBox cbOrigin;

  @NonNull
  public RelativeLayout content;

  /**
   * Typed only as View, so bind requires marginBottom to exist but not to be any particular
   * subclass.
   */
  @NonNull
  public View marginBottom;

  @NonNull
  public ProgressBar progressLoadingActivity;

  @NonNull
  public LinearLayout topLlBack;

  @NonNull
  public LinearLayout topViewAll;

  @NonNull
  public ViewPagerFixed viewpager;

  /**
   * The parameters follow bind's lookup order after the root, and bind is the only caller.
   */
  private PickerActivityCommonImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout bottomViewMore,
      @NonNull LinearLayout bottomViewSave, @NonNull SuperCheckBox cbCheck,
      @NonNull SuperCheckBox cbOrigin, @NonNull RelativeLayout content, @NonNull View marginBottom,
      @NonNull ProgressBar progressLoadingActivity, @NonNull LinearLayout topLlBack,
      @NonNull LinearLayout topViewAll, @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomViewMore = bottomViewMore;
    this.bottomViewSave = bottomViewSave;
    this.cbCheck = cbCheck;
    this.cbOrigin = cbOrigin;
    this.content = content;
    this.marginBottom = marginBottom;
    this.progressLoadingActivity = progressLoadingActivity;
    this.topLlBack = topLlBack;
    this.topViewAll = topViewAll;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityCommonImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent-specific layout params; the three-argument
    // overload supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityCommonImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, which needs parent to be non-null when the
    // flag is true.
    View root = inflater.inflate(R.layout.picker_activity_common_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityCommonImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out leaves id naming the lookup that returned null.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_view_more;
      LinearLayout bottomViewMore = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewMore == null) {
        break missingId;
      }

      id = R.id.bottom_view_save;
      LinearLayout bottomViewSave = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewSave == null) {
        break missingId;
      }

      id = R.id.cb_check;
      SuperCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cb_origin;
      SuperCheckBox cbOrigin = ViewBindings.findChildViewById(rootView, id);
      if (cbOrigin == null) {
        break missingId;
      }

      // content is a RelativeLayout in this layout. A view of another class under this id throws
      // ClassCastException at this assignment instead of reaching the missing-view path.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.margin_bottom;
      View marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = R.id.progress_loading_activity;
      ProgressBar progressLoadingActivity = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingActivity == null) {
        break missingId;
      }

      id = R.id.top_ll_back;
      LinearLayout topLlBack = ViewBindings.findChildViewById(rootView, id);
      if (topLlBack == null) {
        break missingId;
      }

      id = R.id.top_view_all;
      LinearLayout topViewAll = ViewBindings.findChildViewById(rootView, id);
      if (topViewAll == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; reaching this line means all eleven lookups
      // succeeded.
      return new PickerActivityCommonImagePreviewBinding((FrameLayout) rootView, bottomBar,
          bottomViewMore, bottomViewSave, cbCheck, cbOrigin, content, marginBottom,
          progressLoadingActivity, topLlBack, topViewAll, viewpager);
    }
    // Example: if cb_origin is missing, bottom_bar through cb_check were found and id is
    // R.id.cb_origin, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
