/*
 * Binds the picker_activity_image_grid layout, a LinearLayout root, to its children: a preview
 * TextView, a LinearLayout, two RelativeLayouts, a RecyclerView, a folder TextView, and a nested
 * PickerIncludeTopBarBinding for top_bar. bind resolves them in a fixed order. top_bar goes
 * through PickerIncludeTopBarBinding.bind, which enforces the top bar's own button and text views
 * before tv_dir is checked.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PickerActivityImageGridBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Named like a button but typed as a TextView, the type the lookup for btn_preview casts to.
   */
  @NonNull
  public TextView btnPreview;

  @NonNull
  public LinearLayout content;

  @NonNull
  public RelativeLayout footerBar;

  @NonNull
  public RelativeLayout llDir;

  @NonNull
  public RecyclerView recycler;

  /**
   * A nested binding created during bind; its root is the top_bar view, and its fields hold the
   * top bar's buttons and text.
   */
  @NonNull
  public PickerIncludeTopBarBinding topBar;

  @NonNull
  public TextView tvDir;

  private PickerActivityImageGridBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPreview, @NonNull LinearLayout content,
      @NonNull RelativeLayout footerBar, @NonNull RelativeLayout llDir,
      @NonNull RecyclerView recycler, @NonNull PickerIncludeTopBarBinding topBar,
      @NonNull TextView tvDir) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.content = content;
    this.footerBar = footerBar;
    this.llDir = llDir;
    this.recycler = recycler;
    this.topBar = topBar;
    this.tvDir = tvDir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it;
    // the addView below attaches it if asked.
    View root = inflater.inflate(R.layout.picker_activity_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityImageGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_preview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.footer_bar;
      RelativeLayout footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = R.id.ll_dir;
      RelativeLayout llDir = ViewBindings.findChildViewById(rootView, id);
      if (llDir == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Found as a plain View because PickerIncludeTopBarBinding.bind casts it to RelativeLayout
      // itself.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs before tv_dir is checked. If the top bar lacks btn_back, btn_del, btn_ok or tv_des,
      // the exception names that inner id even when tv_dir is missing too.
      PickerIncludeTopBarBinding binding_topBar = PickerIncludeTopBarBinding.bind(topBar);

      id = R.id.tv_dir;
      TextView tvDir = ViewBindings.findChildViewById(rootView, id);
      if (tvDir == null) {
        break missingId;
      }

      return new PickerActivityImageGridBinding((LinearLayout) rootView, btnPreview, content,
          footerBar, llDir, recycler, binding_topBar, tvDir);
    }
    // Example: if ll_dir is absent, id is R.id.ll_dir, and recycler, top_bar and tv_dir are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
