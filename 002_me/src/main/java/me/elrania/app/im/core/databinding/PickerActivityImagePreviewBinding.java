/*
 * Binds the picker_activity_image_preview layout, a RelativeLayout root, to its children: a bottom
 * LinearLayout, two SuperCheckBox views, a content RelativeLayout, a plain View under
 * margin_bottom, a ViewPagerFixed and a nested PickerIncludeTopBarBinding. bind checks the seven
 * children in order, delegating top_bar to PickerIncludeTopBarBinding.bind, and throws naming the
 * first missing id. A returned binding therefore has every field, and every top-bar field, set.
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

import com.lzy.imagepicker.view.SuperCheckBox;
import com.lzy.imagepicker.view.ViewPagerFixed;

import me.elrania.app.im.core.R;

public final class PickerActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout bottomBar;

  @NonNull
  public SuperCheckBox cbCheck;

  @NonNull
  public SuperCheckBox cbOrigin;

  @NonNull
  public RelativeLayout content;

  @NonNull
  public View marginBottom;

  /**
   * Reached through its own fields, such as topBar.btnOk. The nested binding's root is the top_bar
   * view found during bind.
   */
  @NonNull
  public PickerIncludeTopBarBinding topBar;

  @NonNull
  public ViewPagerFixed viewpager;

  /**
   * Private constructor; bind is the only path that supplies arguments, and all of them are
   * already checked.
   */
  private PickerActivityImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull SuperCheckBox cbCheck,
      @NonNull SuperCheckBox cbOrigin, @NonNull RelativeLayout content, @NonNull View marginBottom,
      @NonNull PickerIncludeTopBarBinding topBar, @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cbCheck = cbCheck;
    this.cbOrigin = cbOrigin;
    this.content = content;
    this.marginBottom = marginBottom;
    this.topBar = topBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does so when attachToParent is true, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.picker_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      // Here content must be a RelativeLayout, while PickerActivityCommonImageGridBinding binds
      // the same id as a LinearLayout; the type is fixed by each lookup.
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

      id = R.id.top_bar;
      // Only existence is checked here. The type check happens inside
      // PickerIncludeTopBarBinding.bind, which casts the view to RelativeLayout.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Throws for the first missing top-bar child before viewpager is looked up, so a missing
      // viewpager is reported only when the top bar is complete.
      PickerIncludeTopBarBinding binding_topBar = PickerIncludeTopBarBinding.bind(topBar);

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new PickerActivityImagePreviewBinding((RelativeLayout) rootView, bottomBar, cbCheck,
          cbOrigin, content, marginBottom, binding_topBar, viewpager);
    }
    // Example: if margin_bottom is absent, id is R.id.margin_bottom and its resource name is
    // appended to the message; top_bar and viewpager are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
